/*
 * Builds the Set of analytics trackers. Each get() first obtains a DebugToConsoleTracker from its
 * provider, then passes it to ServiceModule, which returns the Set. A null Set is rejected with a
 * NullPointerException.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker;

import javax.inject.Provider;

import java.util.Set;

import dagger.internal.Factory;

public final class ServiceModule_ProvideAnalyticTrackersFactory implements Factory<Set<AnalyticsTracker>> {
    private final ServiceModule module;
    private final Provider<DebugToConsoleTracker> trackerProvider;

    public ServiceModule_ProvideAnalyticTrackersFactory(ServiceModule module, Provider<DebugToConsoleTracker> provider) {
        this.module = module;
        this.trackerProvider = provider;
    }

    @Override
    public Set<AnalyticsTracker> get() {
        // The tracker provider is called before the module, so if it throws, get() stops before
        // the module runs.
        return provideAnalyticTrackers(this.module, this.trackerProvider.get());
    }

    public static ServiceModule_ProvideAnalyticTrackersFactory create(ServiceModule module, Provider<DebugToConsoleTracker> provider) {
        return new ServiceModule_ProvideAnalyticTrackersFactory(module, provider);
    }

    /**
     * Only the Set reference is checked for null; its elements are returned unchanged.
     */
    public static Set<AnalyticsTracker> provideAnalyticTrackers(ServiceModule instance, DebugToConsoleTracker consoleTracker) {
        Set<AnalyticsTracker> set = instance.provideAnalyticTrackers(consoleTracker);
        Preconditions.checkNotNull(set);
        return set;
    }
}
