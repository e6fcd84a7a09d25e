package com.evsanor.dravino.android.core.events

/**
 * The store's billing information (products, purchases) was updated.
 */
class BillingInfoUpdatedEvent
