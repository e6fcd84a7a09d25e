package com.evsanor.dravino.android.base

/**
 * Marker for the Action type a [BaseViewModel] works with.
 */
interface ViewAction
