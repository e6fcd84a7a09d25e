/*
 * Event carrying a catalog and a list of newspapers; equality is by identity.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.Catalog
import com.evsanor.dravino.android.core.catalog.Newspaper

class CatalogReady(val catalog: Catalog, val items: List<Newspaper>)
