package com.evsanor.dravino.android.core.catalog

/**
 * A catalog entity (newspaper, country, category, bundle) as stored per service: serviceId is the
 * row id of the service (account) whose catalog it belongs to.
 */
abstract class AbstractEntity {
    var serviceId: Long = 0
}
