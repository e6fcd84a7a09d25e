/*
 * Logs the error message at error level under the tag BOOK; a null message is logged as an empty
 * string.
 */
package com.evsanor.dravino.android.publications.vm

import timber.log.Timber

/** Handles load more books error. */
internal object LoadMoreBooksErrorHandler : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    Timber.tag("BOOK").e(error.message.orEmpty())
  }
}
