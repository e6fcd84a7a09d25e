package com.evsanor.dravino.android.core.analytics

// Relies entirely on the default implementations declared in AnalyticsTracker.
class FakeAnalyticsTracker : AnalyticsTracker
