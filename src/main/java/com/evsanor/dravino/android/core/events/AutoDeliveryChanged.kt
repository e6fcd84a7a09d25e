package com.evsanor.dravino.android.core.events

/**
 * The auto-delivery setting was switched; DQSyncInitializer reschedules the sync.
 */
class AutoDeliveryChanged
