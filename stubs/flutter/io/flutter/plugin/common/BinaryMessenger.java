// Stand-in for the Flutter engine's io.flutter.plugin.common.BinaryMessenger (the Flutter engine is not served).
// Messages are kept decoded (MethodCall objects) instead of being encoded to bytes: there is no Dart VM on the other side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (or, with null, clears) the handler of Dart-to-native calls on the channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A native-to-Dart call; the Dart side's reply, when there is one, goes to callback (may be null). */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
