package com.evsanor.dravino.android.core

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.install.InstallState
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator

/**
 * init registers this as a listener on appUpdateManager, and only onDestroy removes it.
 */
class UpdateManager constructor(activity: Activity) :
    wh.a_2 {

    private var parentActivity: Activity = activity

    private val settings = ServiceLocator.getInstance().userSettings

    private var appUpdateManager: uh.b_2 = v8.a_2.m(parentActivity)

    private val UPDATE_REQUEST_CODE = 500

    /**
     * 4 × 24 × 60 × 60 × 1000 = 345,600,000.
     */
    private val FOUR_DAYS_IN_MILLIS = 345600000

    private val maxClientVersionStalenessDays = 20

    /**
     * Starts at 0, so onResume before any startUpdate takes the type-0 branch.
     */
    private var currentType = 0

    init {
        (appUpdateManager as uh.f_2).b()
            .addOnSuccessListener {
                // Nothing happens unless canAskNow() passes and it.b is 2.
                if (!canAskNow() || it.b != 2) return@addOnSuccessListener
                settings.askForUpdate()
                // When it.e is above 3, type 1 is tried first and type 0 is the fallback.
                // Otherwise type 1 needs it.d of at least 20.
                if (it.e > 3) {
                    if (it.a(1)) startUpdate(it, 1)
                    else if (it.a(0)) startUpdate(it, 0)
                } else {
                    if (it.d != null &&
                        it.d!! >= maxClientVersionStalenessDays
                        && it.a(1)
                    )
                        startUpdate(it, 1)
                    else if (it.a(0)) startUpdate(it, 0)
                }
            }
        (appUpdateManager as uh.f_2).c(this)
    }

    private fun canAskNow(): Boolean {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return false
        }
        // A stored zero counts as never asked. Otherwise more than four days must have passed, and
        // exactly four is not enough.
        if (settings.lastTimeAskedForAppVersionUpdate() == 0L) {
            return true
        }
        return System.currentTimeMillis() -
                settings.lastTimeAskedForAppVersionUpdate() > FOUR_DAYS_IN_MILLIS
    }

    private fun flexibleUpdateDownloadCompleted() {
        val viewTitle = parentActivity.findViewById<View>(R.id.title)
        nh.k_2.f(
            viewTitle,
            viewTitle.resources.getText(R.string.update_downloaded),
            -2
        ).apply {
            g(b.getText(R.string.restart)) {
                (appUpdateManager as uh.f_2).a()
            }
            (c.getChildAt(0) as SnackbarContentLayout).getActionView()
                .setTextColor(Color.WHITE)
            h()
        }
    }

    private fun startUpdate(info: uh.a_2, type: Int) {
        val updateOptions = uh.n_2.a(type).a()
        // info.h is set before launching, so another call with the same info launches nothing.
        if (info.b(updateOptions) != null && !info.h) {
            info.h = true
            parentActivity.startIntentSenderForResult(
                info.b(updateOptions)
                    .intentSender,
                UPDATE_REQUEST_CODE,  /* fillInIntent= */
                null,  /* flagsMask= */
                0,  /* flagsValues= */
                0,  /* extraFlags= */
                0,  /* options= */
                null
            )
        }
        // Recorded even when no flow was launched, so onResume branches on the last requested
        // type.
        currentType = type
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Results carrying other request codes are left for other handlers.
        if (requestCode != UPDATE_REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            timber.log.Timber.e("Application update flow failed with result code: $resultCode")
        }
    }

    fun onDestroy() {
        (appUpdateManager as uh.f_2).e(this)
    }

    fun onResume() {
        (appUpdateManager as uh.f_2).b()
            .addOnSuccessListener {
                when (currentType) {
                    1 -> {
                        if (it.b == 3) {
                            // If an in-app update is already running, resume the update.
                            startUpdate(it, 1)
                        }
                    }
                    0 -> {
                        if (it.c == 11 /* DOWNLOADED */) {
                            flexibleUpdateDownloadCompleted()
                        }

                    }
                }
            }
    }

    override fun onStateUpdate(state: InstallState) {
        val installState = state as wh.b_2
        when (installState.a) {
            11 -> {
                flexibleUpdateDownloadCompleted()
            }
            5 -> {
                val activityTitle = parentActivity.findViewById<View>(R.id.title)
                nh.k_2.f(
                    activityTitle,
                    activityTitle.resources.getText(R.string.update_failed),
                    -2
                ).apply {
                    (c.getChildAt(0) as SnackbarContentLayout).getMessageView().run {
                        setTextColor(Color.WHITE)
                    }
                    h()
                }
                timber.log.Timber.e("Update installation failed with result code: ${installState.d}")
            }
        }
    }


}
