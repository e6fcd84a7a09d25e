/*
 * Event carrying one catalog; without value equality, instances compare by identity.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.Catalog

class CatalogRemoved(val catalog: Catalog)
