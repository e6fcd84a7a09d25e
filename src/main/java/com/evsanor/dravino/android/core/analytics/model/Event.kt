package com.evsanor.dravino.android.core.analytics.model

// Values for event fields in the metrics

const val SWIPE = "swipe"
/**
 * Sent as this exact lowercase string, so any change alters reported data.
 */
const val NAVIGATE = "navigate"
