/*
 * Exposes a stream of string-keyed lists of activation ids.
 */
package com.welredor.android.activations

import kotlinx.coroutines.flow.Flow

internal interface ActivationsProvider {
    fun activations(): Flow<Map<String, List<String>>>
}
