/*
 * Orders Wi-Fi scan results by signal level through NetworkConnectionManager; each element must be
 * a ScanResult, or the cast throws.
 */
package com.evsanor.dravino.android.core;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public final class ScanResultComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return NetworkConnectionManager.compareScanResults((ScanResult) obj, (ScanResult) obj2);
    }
}
