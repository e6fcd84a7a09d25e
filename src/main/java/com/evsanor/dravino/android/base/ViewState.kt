package com.evsanor.dravino.android.base

/**
 * Marker for the State type a [BaseViewModel] works with.
 */
interface ViewState
