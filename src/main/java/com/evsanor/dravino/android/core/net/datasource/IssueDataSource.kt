/*
 * Builds the XML bodies for the backend's "get-issues" call and sends them asynchronously through
 * DqRequestHelper. Every body starts with the CID and an issue date formatted as yyyy-MM-dd. Each
 * method then adds its own flags, and for PressDisplay services it also adds the advertising and
 * vendor ids and a one-time force-update flag. The three access-status variants differ only in
 * their flags. requestIssue adds supplement, queue and Google Play purchase details.
 */
package com.evsanor.dravino.android.core.net.datasource

import android.content.Context
import android.text.TextUtils
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.branch.BranchAnalyticsDqHelper
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.iap.IapData
import com.evsanor.dravino.android.network.request.DqRequest
import com.evsanor.dravino.android.network.request.DqResponse
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IssueDataSource(
    private val appConfiguration: AppConfiguration,
    private val requestHelper: DqRequestHelper,
    private val isGooglePlayEnabled: Boolean,
    private val generalInfo: GeneralInfo,
    private val context: Context
) {
    /**
     * This variant always sends emulate=1, and it is the only access-status variant that can add
     * the google-store flag.
     */
    fun requestAccessStatus(cid: String, date: Date, service: Service): Single<DqResponse> {
        val bodyArgumentBuilder =
            StringBuilder().append("<CID>").append(cid).append("</CID><issueDate>").append(dateFormat.format(date))
                .append("</issueDate><emulate>1</emulate>")

        // The google-store flag depends on the direct-payment feature here, whereas requestIssue
        // uses the isGooglePlayEnabled constructor flag.
        if (!appConfiguration.features.enableDirectPayment) {
            bodyArgumentBuilder.append("<google-store>1</google-store>")
        }

        // Device identifiers are sent only for PressDisplay services; for other services the body
        // holds just the CID, date and flags.
        if (service.isPressDisplay) {
            bodyArgumentBuilder.append("<advertising-id>" + generalInfo.aAId + "</advertising-id>")
            bodyArgumentBuilder.append("<vendor-id>" + generalInfo.androidId + "</vendor-id>")
            val branchAnalyticsHelper = BranchAnalyticsDqHelper(context)
            // The force-update flag is read and then cleared while the body is built, before the
            // request is sent or its result is known. Only the first PressDisplay request after
            // the flag is set carries force-update-ids.
            if (branchAnalyticsHelper.forceUpdatingIds()) {
                bodyArgumentBuilder.append("<force-update-ids>1</force-update-ids>")
                branchAnalyticsHelper.setForceUpdatingIds(false)
            }
        }

        return requestHelper.sendRequestAsync(
            DqRequest(
                service.dqActivationInfo,
                "get-issues",
                bodyArgumentBuilder.toString()
            )
        )
    }

    /**
     * Unlike requestAccessStatus, this sends no emulate or google-store flag and sets
     * enable-purchase-confirmed to 0.
     */
    fun requestAccessStatusWithConfirmation(cid: String, date: Date, service: Service): Single<DqResponse> {
        val bodyArgumentBuilder = StringBuilder()
            .append("<CID>")
            .append(cid)
            .append("</CID><issueDate>")
            .append(dateFormat.format(date))
            .append("</issueDate>")

        bodyArgumentBuilder.append("<enable-purchase-confirmed>0</enable-purchase-confirmed>")

        if (service.isPressDisplay) {
            bodyArgumentBuilder.append("<advertising-id>" + generalInfo.aAId + "</advertising-id>")
            bodyArgumentBuilder.append("<vendor-id>" + generalInfo.androidId + "</vendor-id>")
            val branchAnalyticsHelper = BranchAnalyticsDqHelper(context)
            if (branchAnalyticsHelper.forceUpdatingIds()) {
                bodyArgumentBuilder.append("<force-update-ids>1</force-update-ids>")
                branchAnalyticsHelper.setForceUpdatingIds(false)
            }
        }

        return requestHelper.sendRequestAsync(
            DqRequest(
                service.dqActivationInfo,
                "get-issues",
                bodyArgumentBuilder.toString()
            )
        )
    }

    /**
     * Identical to requestAccessStatusWithConfirmation except that enable-purchase-confirmed is 1.
     */
    fun requestAccessStatusWithPurchaseAttempt(cid: String, date: Date, service: Service): Single<DqResponse> {
        val bodyArgumentBuilder = StringBuilder()
            .append("<CID>")
            .append(cid)
            .append("</CID><issueDate>")
            .append(dateFormat.format(date))
            .append("</issueDate>")

        bodyArgumentBuilder.append("<enable-purchase-confirmed>1</enable-purchase-confirmed>")

        if (service.isPressDisplay) {
            bodyArgumentBuilder.append("<advertising-id>" + generalInfo.aAId + "</advertising-id>")
            bodyArgumentBuilder.append("<vendor-id>" + generalInfo.androidId + "</vendor-id>")
            val branchAnalyticsHelper = BranchAnalyticsDqHelper(context)
            if (branchAnalyticsHelper.forceUpdatingIds()) {
                bodyArgumentBuilder.append("<force-update-ids>1</force-update-ids>")
                branchAnalyticsHelper.setForceUpdatingIds(false)
            }
        }

        return requestHelper.sendRequestAsync(
            DqRequest(
                service.dqActivationInfo,
                "get-issues",
                bodyArgumentBuilder.toString()
            )
        )
    }

    /**
     * includeSupplement wins over skipDownload: with both true, only include-supplements is added
     * and skip-message-queue is dropped. With both false, neither flag appears. The builder is
     * turned into a String at once, so later additions use String concatenation.
     */
    fun requestIssue(cid: String, date: Date, includeSupplement: Boolean, service: Service, iapData: IapData?, skipDownload: Boolean): Single<DqResponse> {
        var bodyArgument = StringBuilder()
            .append("<CID>")
            .append(cid)
            .append("</CID><issueDate>")
            .append(dateFormat.format(date))
            .append("</issueDate>")
            .append(
                          if (includeSupplement) "<include-supplements>1</include-supplements>"
                          else if (skipDownload) "<skip-message-queue>1</skip-message-queue>"
                          else ""
                          ).toString()


        // Purchase details go along only when Google Play is enabled, and the google-store flag is
        // added even when iapData is null.
        if (isGooglePlayEnabled) {
            bodyArgument += "<google-store>1</google-store>"
            // sku and token are added together or not at all; userid is added only when it is
            // neither null nor empty.
            if (iapData != null && iapData.sku != null && iapData.token != null) {
                bodyArgument += String.format("<sku>%s</sku>", iapData.sku)
                bodyArgument += String.format("<token>%s</token>", iapData.token)
                if (!TextUtils.isEmpty(iapData.userId)) {
                    bodyArgument += String.format("<userid>%s</userid>", iapData.userId)
                }
            }
        }

        if (service.isPressDisplay) {
            bodyArgument += "<advertising-id>" + generalInfo.aAId + "</advertising-id>"
            bodyArgument += "<vendor-id>" + generalInfo.androidId + "</vendor-id>"
            val branchAnalyticsHelper = BranchAnalyticsDqHelper(context)
            if (branchAnalyticsHelper.forceUpdatingIds()) {
                bodyArgument += "<force-update-ids>1</force-update-ids>"
                branchAnalyticsHelper.setForceUpdatingIds(false)
            }
        }

        return requestHelper.sendRequestAsync(
            DqRequest(
                service.dqActivationInfo,
                "get-issues",
                bodyArgument
            )
        )
    }

    companion object {
        /**
         * The getter creates a new SimpleDateFormat on each access, so no formatter instance is
         * shared between calls. Locale.US keeps the digits in the yyyy-MM-dd form regardless of
         * device locale.
         */
        private val dateFormat: SimpleDateFormat
            get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
