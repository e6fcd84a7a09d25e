package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.di.ServiceLocator;

/**
 * The app's foreground session, from the first started activity to the last stopped one
 * (BaseActivity calls start and stop). The first session of an install is reported as the app's
 * first open; a session of at least LONG_SESSION_MILLIS marks that the user had a long session,
 * which the rate-us prompt waits for.
 */
public class Session {

    static final long LONG_SESSION_MILLIS = 5 * 60 * 1000L;

    private static Session sInstance;

    UserSettings mSettings;
    AnalyticsService mAnalyticsTracker;

    private int mStartedActivities;
    private long mStartTime;

    public static synchronized Session get() {
        if (sInstance == null) {
            sInstance = new Session();
            ServiceLocator.getInstance().getServiceComponent().inject(sInstance);
        }
        return sInstance;
    }

    public synchronized void start() {
        if (mStartedActivities++ > 0) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        if (!mSettings.isNotAppFirstRun()) {
            mSettings.appDidFirstRun();
            mAnalyticsTracker.appFirstOpen();
        }
    }

    /** A stop without a start is ignored. */
    public synchronized void stop() {
        if (mStartedActivities == 0 || --mStartedActivities > 0) {
            return;
        }
        if (System.currentTimeMillis() - mStartTime >= LONG_SESSION_MILLIS) {
            mSettings.setHadLongSession();
        }
        mSettings.appGoesBackground();
    }
}
