/*
 * Exposes recorded debug actions as a flow, each emission a complete list.
 */
package com.welredor.android.debug

import kotlinx.coroutines.flow.Flow

public interface DebugActionProvider {
    public val debugActions: Flow<List<DebugAction>>
}
