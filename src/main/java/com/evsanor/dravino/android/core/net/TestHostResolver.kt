/*
 * Resolves every path to a local server on port 8080 and always reports itself as not running and
 * unable to switch.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.network.config.HostResolver

class TestHostResolver : HostResolver {

    override fun getServerUrl(path: String): String =
        String.format("http://localhost:8080/%s/DeliveryQueue.ashx", path)

    override fun isRunning(): Boolean = false
    override fun tryToSwitch(): Boolean = false
}
