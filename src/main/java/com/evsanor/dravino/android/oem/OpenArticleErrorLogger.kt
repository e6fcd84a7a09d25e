/*
 * Logs the throwable with Timber under the message openArticle, nothing more.
 */
package com.evsanor.dravino.android.oem

import timber.log.Timber


object OpenArticleErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e, "openArticle")
    }
}
