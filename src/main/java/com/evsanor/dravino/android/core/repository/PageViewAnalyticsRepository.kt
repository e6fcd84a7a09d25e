/*
 * Declares a suspend call that reports one screen view with optional context and returns a
 * nullable string, possibly throwing AuthService.TokenRetrievalException.
 */
package com.evsanor.dravino.android.core.repository

import com.evsanor.dravino.android.core.net.AuthService
import java.util.Date

interface PageViewAnalyticsRepository {

    @Throws(AuthService.TokenRetrievalException::class)
    suspend fun sendPageViewEvent(screenName: String, previousId: String? = null, cid: String? = null, issueDate: Date? = null, categoryName: String? = null, issueId: String? = null): String?
}
