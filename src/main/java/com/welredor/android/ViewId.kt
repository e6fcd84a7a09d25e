package com.welredor.android

/**
 * The id of one view (page, video or ad); every event tracked in that view carries it.
 */
data class ViewId(val id: String)
