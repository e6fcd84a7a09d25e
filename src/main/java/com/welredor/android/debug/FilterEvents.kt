/*
 * Keeps both tracked and published event actions and drops everything else.
 */
package com.welredor.android.debug

internal val FILTER_EVENTS =
    { action: DebugAction -> action is EventTracked || action is EventPublished }
