/*
 * Decides whether the app may ask the user for a rating and, if so, shows the prompt. check() runs
 * the canAskNow gates; when they all pass, it records the ask in UserSettings. It then either
 * starts the Play in-app review flow or shows its own dialog, which can lead to the askLater
 * dialog, the store page or the feedback screen. Outcomes are stored through UserSettings:
 * reportAskForReview each time a prompt starts, and doReviewOrDecline when the user rates or
 * declines.
 */
package com.evsanor.dravino.android.rateus

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.review.ReviewManagerFactory
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.settings.SendFeedBack
import timber.log.Timber

class RateUsManager(
    private val context: Context,
    private val settings: UserSettings,
    private val serviceReachability: ServiceReachability,
    private val appConfiguration: AppConfiguration
) {
    companion object {
        /**
         * Values are milliseconds and fit in Int: four days is 96 h × 3,600,000 = 345,600,000 and
         * seven days is 604,800,000, both below Int.MAX_VALUE; the minute values replace them when
         * debug rating is on.
         */
        private const val FOUR_DAYS_IN_MILLIS = (24 * 4) * 60 * 60 * 1000
        private const val SEVEN_DAYS_IN_MILLIS = (24 * 7) * 60 * 60 * 1000

        private const val FOUR_MINUTES_IN_MILLIS = 4 * 60 * 1000
        private const val SEVEN_MINUTES_IN_MILLIS = 7 * 60 * 1000
    }

    /**
     * Dialog reached from "not now". Asking later only dismisses it, so canAskNow may prompt again
     * after its wait, while "no thanks" stores the decline.
     */
    private fun askLater() {
        AlertDialog.Builder(context)
            .setTitle(R.string.rate_us)
            .setMessage(context.getString(R.string.rate_us_later))
            .setPositiveButton(R.string.rate_ask_later) { dialog, which -> dialog.dismiss() }
            .setNegativeButton(R.string.rate_no_thanks) { dialog, which ->
                settings.doReviewOrDecline()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Rating and "do not ask anymore" both store the outcome through doReviewOrDecline before
     * leaving; the neutral choice stores nothing and moves on to askLater.
     */
    private fun askToRateUs() {

        AlertDialog.Builder(context)
            .setTitle(R.string.rate_us)
            .setMessage(context.getString(R.string.rate_body, context.getString(R.string.app_name)))
            .setPositiveButton(R.string.rate) { dialog, _ ->
                settings.doReviewOrDecline()
                openGooglePlay()
                dialog.dismiss()
            }
            .setNeutralButton(R.string.rate_not_now) { dialog, _ ->
                askLater()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.rate_do_not_ask_anymore) { dialog, _ ->
                settings.doReviewOrDecline()
                SendFeedBack.sendFeedback(context)
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Every gate must pass, and the first one that fails returns false. Example with debug off: a
     * last ask 3 days ago gives 259,200,000 < 345,600,000, so no prompt. The version must also
     * have been installed at least seven days, have no crash and have had a long session.
     */
    private fun canAskNow(): Boolean {

        if (appConfiguration.features.rateUsPromptDisabled) return false

        if (!NetworkConnectionManager.isNetworkAvailable() || serviceReachability.getOnlineServices().isEmpty()) {
            return false
        }

        if (!settings.askedForReviewForCurrentVersion()) {
            return false
        }

        val waitForAskTime =
            if (settings.isDebugRate()) FOUR_MINUTES_IN_MILLIS else FOUR_DAYS_IN_MILLIS
        if (System.currentTimeMillis() - settings.lastTimeAskedForReviewForCurrentVersion() < waitForAskTime) {
            return false
        }

        if (settings.hasCrashedForCurrentVersion()) {
            return false
        }

        val waitForStartTime =
            if (settings.isDebugRate()) SEVEN_MINUTES_IN_MILLIS else SEVEN_DAYS_IN_MILLIS
        if (System.currentTimeMillis() - settings.getCurrentVersionInstalled() < waitForStartTime) {
            return false
        }

        return settings.hadLongSession()
    }

    private fun openGooglePlay() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The market scheme targets an installed store app, and the package name points it at this
        // app's own listing.
        intent.data = Uri.parse("market://details?id=${context.packageName}")
        try {
            context.startActivity(intent)
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            // Fall back to the store's web page when no market app handles the intent
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
            context.startActivity(intent)
        }
    }

    /**
     * The ask is stored before any UI appears, and true is returned once a prompt starts, even if
     * the Play review request later fails. With useSystemRateUs the given context is cast to
     * Activity, so it must be one; the dialogs use the constructor's context instead.
     */
    fun check(context: Context): Boolean {
        if (canAskNow()) {
            settings.reportAskForReview()
            if (appConfiguration.features.useSystemRateUs) {
                val manager = ReviewManagerFactory.create(context)
                val requestFlow = manager.requestReviewFlow()
                requestFlow.addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        val flow = manager.launchReviewFlow(context as Activity, request.result)
                        // A successful launch task writes the same doReviewOrDecline record that
                        // the custom dialog writes.
                        flow.addOnCompleteListener {
                            if (it.isSuccessful) {
                                settings.doReviewOrDecline()
                            }
                        }
                    }
                }
            } else {
                askToRateUs()
            }
            return true
        }

        return false
    }
}
