package co.minotix.eltiempo.testing

import io.flutter.plugin.common.MethodChannel

/** What a channel call answered, as the Dart side would see it. */
class ChannelReply : MethodChannel.Result {
  var answered = false
  var value: Any? = null
  var errorCode: String? = null
  var notImplemented = false

  override fun success(result: Any?) {
    answered = true
    value = result
  }

  override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
    answered = true
    this.errorCode = errorCode
  }

  override fun notImplemented() {
    answered = true
    notImplemented = true
  }
}
