package com.evsanor.dravino.android.core.analytics.model

// Values for direction fields in the metrics

const val LEFT = "left"
/**
 * Sent as this exact lowercase string, so any change alters reported data.
 */
const val RIGHT = "right"
