/*
 * Returns true for a ResourceUrlUpdated event only when its serviceName matches the book catalog
 * service's name; events for any other service give false.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.events.ResourceUrlUpdated
import com.evsanor.dravino.android.core.resources.ResourceUrl

/** Matches [ResourceUrlUpdated] events for the book catalog service. */
internal object BookCatalogServiceFilter2 : Function1<ResourceUrlUpdated, Boolean> {
  override operator fun invoke(event: ResourceUrlUpdated) =
      event.serviceName == ResourceUrl.BOOK_CATALOG_SERVICE.service
}
