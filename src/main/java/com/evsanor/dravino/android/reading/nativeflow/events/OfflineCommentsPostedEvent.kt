package com.evsanor.dravino.android.reading.nativeflow.events

/**
 * Posted when comments written offline have been sent to the server.
 */
class OfflineCommentsPostedEvent
