/*
 * Builds one page-view analytics event and posts it to the primary service's online-services
 * endpoint. sendPageViewEvent needs a primary service that is reachable, or it returns null and
 * sends nothing. Otherwise it gets an online token and makes a new event id. It then fills the
 * issue attributes and the device, OS, app and session fields from the configuration, and stamps
 * the current UTC time. Once the service call returns, it hands back the event id.
 */
package com.evsanor.dravino.android.core.repository

import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson
import com.evsanor.dravino.android.core.net.AuthService
import com.evsanor.dravino.android.core.net.api.PageViewAnalyticsService
import com.evsanor.dravino.android.core.net.model.PageViewAnalyticsEvent
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.utils.misc.TimeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class PageViewAnalyticsRepositoryImpl constructor(
    private val config: AppDeviceConfigurationJson,
    private val api: PageViewAnalyticsService,
    private val serviceManager: ServiceManager,
    private val serviceReachability: ServiceReachability
) :
    PageViewAnalyticsRepository {

    companion object {

        /**
         * Relative path handed to getServiceUrl together with the service and token to form the
         * request URL.
         */
        private const val PAGE_VIEW_PATH = "track/pageview"

        private const val ISSUE_ID_KEY = "issueId"
        private const val CID_KEY = "cid"
        private const val ISSUE_DATE_KEY = "issueDate"
        private const val CATEGORY_NAME_KEY = "categoryName"

        const val ORDER_SCREEN_EVENT = "PR_Issue_Order"
        const val READING_SCREEN_EVENT = "PR_Replica"
    }

    /**
     * The issue date is a calendar day held as local midnight, so it is written in local time.
     * The event timestamp uses the same pattern but is written in UTC.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    /**
     * Example: a send at 14:30 local time in a UTC+2 zone is stamped "…T12:30:00Z".
     */
    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override suspend fun sendPageViewEvent(
        screenName: String,
        previousId: String?,
        cid: String?,
        issueDate: Date?,
        categoryName: String?,
        issueId: String?
    ): String? {
        // Without a primary service there is nowhere to send, so null is returned before any token
        // or event is built.
        val service = serviceManager.primaryService ?: return null
        if (serviceReachability.isReachable(service)) {
            val token = AuthService.getOnlineToken(service)
            // A fresh random id for every call; it is both the event's id and the method's return
            // value.
            val eventId = UUID.randomUUID().toString()

            // Gson's addProperty stores a null argument as a JSON null member in the tree, so all
            // four keys are always present here.
            val attributes = JsonObject().apply {
                addProperty(ISSUE_ID_KEY, issueId)
                addProperty(CID_KEY, cid)
                // Only a non-null date is formatted; otherwise the key holds null.
                addProperty(ISSUE_DATE_KEY, issueDate?.let { dateFormat.format(it) })
                addProperty(CATEGORY_NAME_KEY, categoryName)
            }
            val event = PageViewAnalyticsEvent(
                eventId,
                config.device(),
                config.os(),
                previousId,
                config.app(),
                config.session(),
                timestampFormat.format(System.currentTimeMillis()),
                -TimeUtils.getTimezoneOffset(),
                screenName,
                attributes
            )
            val url = ResourceUrl.ONLINE_SERVICES.getServiceUrl(service, token, PAGE_VIEW_PATH)
            // If this suspend call throws, the exception leaves sendPageViewEvent and no id is
            // returned.
            api.sendPageViewEvent(url, event)
            return eventId
        }
        // Service exists but is unreachable: nothing is sent and no id is produced.
        return null
    }
}
