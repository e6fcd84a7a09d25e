package com.evsanor.dravino.android.v2.events

/**
 * A long tap on a downloaded issue: the downloaded list switches to selecting issues.
 */
class DownloadEditModeEvent
