package com.evsanor.dravino.android.core.events

/**
 * The list of publications in the catalog changed.
 */
class PublicationListChanged
