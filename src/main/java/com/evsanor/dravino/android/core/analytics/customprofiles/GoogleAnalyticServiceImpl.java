/*
 * Sends screen-view hits to Google Analytics, either through one tracker made from a profile's
 * tracker ID at construction or through a new tracker made on each static call. Both send paths
 * log any failure with Timber instead of passing it on.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.evsanor.dravino.android.di.ServiceLocator;

public final class GoogleAnalyticServiceImpl implements AnalyticProfileService {

    private final com.google.android.gms.analytics.Tracker mTracker;

    /**
     * Tracker creation here is outside any try, so a failure to get the context or the tracker
     * propagates from the constructor.
     */
    public GoogleAnalyticServiceImpl(AnalyticProfile profile) {
        mTracker = GoogleAnalytics
            .getInstance(ServiceLocator.getInstance().getContext())
            .newTracker(profile.trackerID);
    }

    /**
     * Needs only a tracker ID, but it builds a fresh tracker on every call instead of reusing one.
     */
    public static void pageView(final String trackerId, final String url) {
        try {
            com.google.android.gms.analytics.Tracker tracker = GoogleAnalytics
                .getInstance(ServiceLocator.getInstance().getContext())
                .newTracker(trackerId);

            tracker.setScreenName(url);
            HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();
            tracker.send(builder.build());
        } catch (Throwable throwable) {
            timber.log.Timber.e(throwable);
        }
    }

    @Override
    public void pageView(final String url) {
        try {
            // With no tracker, no hit is sent and nothing is logged.
            if (mTracker == null) {
                return;
            }

            mTracker.setScreenName(url);
            HitBuilders.HitBuilder<HitBuilders.ScreenViewBuilder> builder = new HitBuilders.ScreenViewBuilder();
            mTracker.send(builder.build());
        } catch (Throwable throwable) {
            timber.log.Timber.e(throwable);
        }
    }
}
