/*
 * Answers a pending Flutter call on the activity's UI thread with the map
 * MainActivity.Companion.addressMap builds from the first geocoded address, or from null when the
 * list is empty.
 */
package co.minotix.eltiempo

import android.location.Address
import android.location.Geocoder
import io.flutter.plugin.common.MethodChannel

class GeocodeCallback(
    private val activity: MainActivity,
    private val result: MethodChannel.Result
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: List<Address?>) {
        activity.runOnUiThread {
            val firstAddress = addresses.firstOrNull()
            result.success(MainActivity.Companion.addressMap(activity, firstAddress))
        }
    }

    /**
     * A geocoder error still completes the call through success with a null address, not through
     * result.error.
     */
    override fun onError(errorMessage: String?) {
        activity.runOnUiThread {
            result.success(MainActivity.Companion.addressMap(activity, null))
        }
    }
}
