package com.evsanor.dravino.android.core.events

/**
 * The user's own publications (favourites, subscriptions) changed.
 */
class MyPublicationsChangedEvent
