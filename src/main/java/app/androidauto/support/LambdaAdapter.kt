/*
 * One Function1 class serving four callbacks. It keeps three captured values and an integer kind,
 * and invoke casts them to what the selected target expects and passes them along with the
 * argument.
 */
package app.androidauto.support

import androidx.fragment.app.y_2
import androidx.media.MediaBrowserServiceCompat
import co.minotix.eltiempo.androidauto.ElTiempoMediaBrowserService
import content.ContentLoader
import content.ContentState
import crypto.CryptoRequest
import crypto.CryptoService
import io.piano.android.showhelper.BaseShowController
import kotlin.jvm.internal.h0_2

// Dispatches to one of several captured callbacks, selected by [kind].
class LambdaAdapter(
    @JvmField val trackPlayer: Any?,
    @JvmField val service: Any?,
    @JvmField val callback: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Used for the ContentLoader case. It swaps its first two arguments, so the String lands in
     * trackPlayer and the loader in service, and fixes kind at 3.
     */
    constructor(second: ContentLoader, first: String, cb: Function1<Any?, Any?>) :
        this(first, second, cb, 3)

    /**
     * The casts are unchecked against kind, so stored values or an argument of the wrong type
     * throw ClassCastException when invoked.
     */
    override fun invoke(it: Any?): Any? {
        // Any kind other than 0, 1 or 2 reaches ContentLoader.onStateUpdate, which relies on the
        // field order set by the secondary constructor.
        return when (kind) {
            // Kind 0 hands the loaded list to the media browser service together with the stored
            // String and Result.
            0 -> ElTiempoMediaBrowserService.onChildrenLoaded(
                trackPlayer as String,
                service as ElTiempoMediaBrowserService,
                callback as MediaBrowserServiceCompat.Result<*>,
                it as List<*>
            )
            // Kind 1 passes the String result to CryptoService with its stored service and
            // request.
            1 -> CryptoService.onResult(
                trackPlayer as CryptoService,
                service as CryptoRequest,
                callback as h0_2,
                it as String
            )
            2 -> BaseShowController.c(
                trackPlayer as BaseShowController,
                service as y_2,
                callback as Function2<Any?, Any?, Any?>,
                it as Boolean
            )
            else -> ContentLoader.onStateUpdate(
                service as ContentLoader,
                trackPlayer as String,
                callback as Function1<Any?, Any?>,
                it as ContentState.Update
            )
        }
    }
}
