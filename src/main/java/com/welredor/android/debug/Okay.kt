/*
 * A single shared server response whose status string reports success.
 */
package com.welredor.android.debug

internal object Okay : ServerResponse {
    override val statusString: String = "Succeeded"
}
