package com.evsanor.dravino.android.radio.v2.service

/**
 * Media id of the root of the browsable tree.
 */
const val UAMP_BROWSABLE_ROOT = "/"
