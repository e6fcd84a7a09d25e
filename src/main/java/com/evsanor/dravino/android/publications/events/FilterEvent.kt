package com.evsanor.dravino.android.publications.events

/**
 * A filter button was tapped: the subclass tells which panel or list opens for it.
 */
sealed class FilterEvent
