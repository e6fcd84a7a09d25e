/*
 * Filters visible Wi-Fi access points against a bloom filter fetched from the primary service.
 * Construction starts the fetch on the io scheduler, and the parsed filter is stored in a volatile
 * field so scanning threads see it. Until a filter arrives, every MAC address is rejected, so
 * getWifiAvailableFiltered returns an empty list.
 */
package com.evsanor.dravino.android.core.hotzone.scanners

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter.BinAscii
import com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter.BloomFilter
import com.evsanor.dravino.android.core.net.HttpRequestHelper
import com.evsanor.dravino.android.di.ServiceLocator
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.InvalidObjectException
import java.math.BigInteger

class WifiScanner {
    @Volatile
    private var bloomFilter: BloomFilter? = null
    fun getWifiAvailableFiltered(): List<BigInteger> {
        val macAddresses = ArrayList<BigInteger>(10)
        // BSSIDs that fail conversion to a BigInteger are skipped. Otherwise, each address is
        // added only if the filter accepts it.
        for (scanResult in NetworkConnectionManager.getWifiAvailableFiltered()) {
            NetworkConnectionManager.convertMacToBigInteger(scanResult.BSSID)?.let {
                if (isValidMacAddress(it)) {
                    macAddresses.add(it)
                }
            }
        }
        return macAddresses
    }

    private fun isValidMacAddress(macAddress: BigInteger?): Boolean {
        bloomFilter?.let {
            if (macAddress == null) {
                return false
            }
            // The membership key is the decimal string of the MAC's numeric value. Bloom filters
            // can report false positives but not false negatives.
            return it.contains(macAddress.toString())
        } ?: return false
    }

    companion object {
        private fun initFetchBloomFilter(e: ObservableEmitter<BloomFilter>) {
            val req = HttpRequestHelper("get-bloom-filter")
                .setAppendAuthInfo(false)
            // The listener runs when the text of the "bf" element is complete, while the response
            // is parsed.
            req.getResponseElement().getChild("bf").setEndTextElementListener {
                parseBloomFilterBody(e, it)
            }
            req.sendRequest(ServiceLocator.getInstance().serviceManager.primaryService)
            e.onComplete()
        }

        private fun parseBloomFilterBody(e: ObservableEmitter<BloomFilter>, strValue: String) {
            try {
                e.onNext(BloomFilter.load(BinAscii.unhexlify(strValue)))
            } catch (e: InvalidObjectException) {
                Timber.e(e)
            }
        }
    }

    init {
        Observable.create<BloomFilter>(::initFetchBloomFilter)
            .subscribeOn(Schedulers.io())
            .subscribe({
                bloomFilter = it
            }, Timber.tag("WifiScanner")::e)
    }
}
