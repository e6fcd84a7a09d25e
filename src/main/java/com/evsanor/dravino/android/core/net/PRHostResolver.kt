package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.network.config.HostResolver
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import timber.log.Timber

/**
 * Resolves the delivery-queue server among the productive hosts, the comma-separated host_url
 * resource. On creation the hosts are probed once in the background (isRunning meanwhile) and
 * ordered: reachable before unreachable, then the faster first. Requests go to the current host;
 * tryToSwitch moves on to the next host after a failure and answers false once every host has
 * failed.
 */
class PRHostResolver(hosts: List<String>) : HostResolver {

    constructor() : this(
        ServiceLocator.getInstance().context.getString(R.string.host_url).split(',').map { it.trim() }.filter { it.isNotEmpty() }
    )

    class Host(val url: String) {
        var reachable = true
        var responseTime = Long.MAX_VALUE
        var failed = false
    }

    private var hosts: List<Host> = hosts.map { Host(it.trimEnd('/')) }
    private var current = 0
    @Volatile
    private var running = true

    init {
        Thread({ probe() }, "PRHostResolver").start()
    }

    private fun probe() {
        val probed = hosts.onEach { host ->
            val start = System.currentTimeMillis()
            try {
                val connection = URL(host.url).openConnection() as HttpURLConnection
                connection.connectTimeout = PROBE_TIMEOUT
                connection.readTimeout = PROBE_TIMEOUT
                connection.requestMethod = "HEAD"
                connection.responseCode
                connection.disconnect()
                host.responseTime = System.currentTimeMillis() - start
            } catch (e: IOException) {
                Timber.tag(TAG).w("Host %s not reachable: %s", host.url, e.message)
                host.reachable = false
            }
        }.sortedWith(::compareHosts)
        synchronized(this) {
            hosts = probed
            current = 0
            running = false
            (this as Object).notifyAll()
        }
    }

    override fun isRunning(): Boolean = running

    @Synchronized
    override fun getServerUrl(path: String): String =
        String.format("%s/%s/DeliveryQueue.ashx", hosts[current].url, path)

    @Synchronized
    override fun tryToSwitch(): Boolean {
        hosts[current].failed = true
        val next = hosts.indexOfFirst { !it.failed }
        if (next < 0) return false
        current = next
        return true
    }

    companion object {
        private const val TAG = "PRHostResolver"
        private const val PROBE_TIMEOUT = 5000

        /** Reachable hosts first, then the faster ones. */
        @JvmStatic
        fun compareHosts(first: Host, second: Host): Int = when {
            first.reachable != second.reachable -> if (first.reachable) -1 else 1
            else -> first.responseTime.compareTo(second.responseTime)
        }
    }
}
