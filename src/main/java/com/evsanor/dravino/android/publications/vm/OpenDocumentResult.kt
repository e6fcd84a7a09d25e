package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

/** Opens the document carried by a successful result. */
internal fun PublicationsHubViewModel.openDocument(result: Result<Any?>) {
  // Failures and a null document emit nothing. Any value that is not a Document throws
  // ClassCastException.
  result.onSuccess {
    (it as FeaturedContentEntity.Document?)?.let {
      sendEffect(PublicationsHubViewModel.ViewEffect.OpenDocument(it))
    }
  }
}
