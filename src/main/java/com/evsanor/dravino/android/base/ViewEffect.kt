package com.evsanor.dravino.android.base

/**
 * Marker for the Effect type a [BaseViewModel] works with.
 */
interface ViewEffect
