/*
 * Checks Google Play for an app update when constructed, at most once every four days and only
 * while the network is up. It starts an immediate or a flexible update flow depending on the
 * update's priority and staleness, and it registers itself for install-state callbacks. The
 * hosting activity must forward onResume, onActivityResult and onDestroy. currentType records the
 * last flow started, so onResume can resume an immediate flow or offer a restart for a finished
 * flexible download. Both snackbars are anchored on the activity's R.id.title view, so that view
 * must exist.
 */
package com.evsanor.dravino.android.core

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator

class UpdateManager constructor(activity: Activity) :
    InstallStateUpdatedListener {

    private var parentActivity: Activity = activity

    private val settings = ServiceLocator.getInstance().userSettings

    private var appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(parentActivity)

    private val UPDATE_REQUEST_CODE = 500

    /**
     * 4 × 24 × 60 × 60 × 1000 = 345600000 milliseconds.
     */
    private val FOUR_DAYS_IN_MILLIS = 345600000

    private val maxClientVersionStalenessDays = 20

    /**
     * Starts at 0 and is set only by startUpdate; onResume branches on it.
     */
    private var currentType = 0

    init {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener {
                // The gate runs before askForUpdate, so nothing is recorded unless a prompt can
                // happen now and an update is available.
                if (!canAskNow() || it.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) return@addOnSuccessListener
                settings.askForUpdate()
                // Priority above 3 prefers an immediate flow and falls back to flexible.
                // Otherwise, for example, 25 stale days with immediate allowed gives immediate,
                // while 10 stale days gives flexible if that is allowed.
                if (it.updatePriority() > 3) {
                    if (it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) startUpdate(it, AppUpdateType.IMMEDIATE)
                    else if (it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) startUpdate(it, AppUpdateType.FLEXIBLE)
                } else {
                    if (it.clientVersionStalenessDays() != null &&
                        it.clientVersionStalenessDays()!! >= maxClientVersionStalenessDays
                        && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                    )
                        startUpdate(it, AppUpdateType.IMMEDIATE)
                    else if (it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) startUpdate(it, AppUpdateType.FLEXIBLE)
                }
            }
        // Registration lets onStateUpdate see download and install states; onDestroy undoes it.
        appUpdateManager.registerListener(this)
    }

    private fun canAskNow(): Boolean {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return false
        }
        // A stored 0 means never asked, so the first check passes. Otherwise, asked three days ago
        // gives 259200000 ms, which is not above 345600000, so the result is false.
        if (settings.lastTimeAskedForAppVersionUpdate() == 0L) {
            return true
        }
        return System.currentTimeMillis() -
                settings.lastTimeAskedForAppVersionUpdate() > FOUR_DAYS_IN_MILLIS
    }

    private fun flexibleUpdateDownloadCompleted() {
        val viewTitle = parentActivity.findViewById<View>(R.id.title)
        Snackbar.make(
            viewTitle,
            viewTitle.resources.getText(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            // The action is the only way out of an indefinite snackbar; completeUpdate installs
            // the downloaded flexible update and restarts the app.
            setAction(context.getText(R.string.restart)) {
                appUpdateManager.completeUpdate()
            }
            ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).getActionView()
                .setTextColor(Color.WHITE)
            show()
        }
    }

    private fun startUpdate(info: AppUpdateInfo, type: Int) {
        // The update flow starts at most once for an info; the store answers false after that.
        appUpdateManager.startUpdateFlowForResult(info, parentActivity, AppUpdateOptions.newBuilder(type).build(), UPDATE_REQUEST_CODE)
        // Set even if the store declines to start the flow, so onResume follows the last requested
        // type.
        currentType = type
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Other request codes belong to other callers. A non-OK result is only logged and the flow
        // is not retried.
        if (requestCode != UPDATE_REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            timber.log.Timber.e("Application update flow failed with result code: $resultCode")
        }
    }

    fun onDestroy() {
        appUpdateManager.unregisterListener(this)
    }

    fun onResume() {
        // Queried again on every resume because the user may have left during a flow or while a
        // flexible download finished.
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener {
                when (currentType) {
                    AppUpdateType.IMMEDIATE -> {
                        if (it.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            // If an in-app update is already running, resume the update.
                            startUpdate(it, AppUpdateType.IMMEDIATE)
                        }
                    }
                    AppUpdateType.FLEXIBLE -> {
                        if (it.installStatus() == InstallStatus.DOWNLOADED) {
                            flexibleUpdateDownloadCompleted()
                        }

                    }
                }
            }
    }

    override fun onStateUpdate(state: InstallState) {
        // Statuses other than DOWNLOADED and FAILED are ignored. DOWNLOADED here covers downloads
        // that finish while the activity is running.
        when (state.installStatus()) {
            InstallStatus.DOWNLOADED -> {
                flexibleUpdateDownloadCompleted()
            }
            InstallStatus.FAILED -> {
                val activityTitle = parentActivity.findViewById<View>(R.id.title)
                Snackbar.make(
                    activityTitle,
                    activityTitle.resources.getText(R.string.update_failed),
                    Snackbar.LENGTH_INDEFINITE
                ).apply {
                    ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).getMessageView().run {
                        setTextColor(Color.WHITE)
                    }
                    show()
                }
                timber.log.Timber.e("Update installation failed with result code: ${state.installErrorCode()}")
            }
        }
    }


}
