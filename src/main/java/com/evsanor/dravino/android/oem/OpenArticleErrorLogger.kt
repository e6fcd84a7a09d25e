package com.evsanor.dravino.android.oem

import logging.Logger

object OpenArticleErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The "openArticle" tag marks where the error came from.
        Logger.e(e, "openArticle")
    }
}
