/*
 * Requires implementers to expose a FlowMode property that can be read and written.
 */
package com.evsanor.dravino.android.reading.nativeflow.flows

import com.evsanor.dravino.android.reading.nativeflow.FlowMode

interface FlowFragmentContract {
    var mode: FlowMode
}
