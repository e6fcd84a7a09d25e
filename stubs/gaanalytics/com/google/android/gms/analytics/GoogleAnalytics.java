// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics-impl is served by no
// registry): hands out trackers whose hits are logged, so custom analytics profiles of type 1 run without Google
// Analytics. Only the members the SDK calls.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
