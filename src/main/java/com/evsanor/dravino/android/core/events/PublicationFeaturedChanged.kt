package com.evsanor.dravino.android.core.events

/**
 * The featured publications of the catalog changed.
 */
class PublicationFeaturedChanged
