/*
 * A predicate for debug actions that keeps only AdRequest entries.
 */
package com.welredor.android.debug

internal val FILTER_ADS = { action: DebugAction -> action is AdRequest }
