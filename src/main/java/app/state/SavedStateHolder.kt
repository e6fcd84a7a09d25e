/*
 * Holds saved-state values by key, mirroring each write into any state flow registered for that
 * key. When the registry asks for state, buildBundle first pulls current values from pending flows
 * and providers into the map, then packs the whole map into a Bundle.
 */
package app.state

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.flow.MutableStateFlow

public class SavedStateHolder(initialState: Map<String, Any?> = emptyMap()) {

    private val values: MutableMap<String, Any?> = initialState.toMutableMap()

    private val providers = mutableMapOf<String, SavedStateRegistry.SavedStateProvider>()

    private val stateFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    private val pendingStateFlows = mutableMapOf<String, MutableStateFlow<Any?>>()

    /**
     * Created once so the registry always gets the same provider instance.
     */
    private val savedStateProvider = SavedStateRegistry.SavedStateProvider { buildBundle(this) }

    public fun getSavedStateProvider(): SavedStateRegistry.SavedStateProvider = savedStateProvider

    public operator fun <T> set(key: String, value: T?) {
        values[key] = value
        stateFlows[key]?.value = value
        pendingStateFlows[key]?.value = value
    }

    public companion object {
        private fun buildBundle(holder: SavedStateHolder): Bundle {
            // Copies are iterated because setting a value writes back into these maps
            for ((key, value) in holder.pendingStateFlows.toMap()) {
                holder[key] = value.value
            }
            for ((key, value) in holder.providers.toMap()) {
                // Provider output is applied last, overriding any pending-flow or plain value
                // under the same key.
                holder[key] = value.saveState()
            }
            val bundle = bundleOf(
                    *holder.values.map { (key, value) -> key to value }.toTypedArray()
            )
            i8.h_2.a(bundle)
            return bundle
        }
    }
}
