/*
 * Drives the about screen. On construction it publishes the configuration and app version as state
 * and reads the logo flag. URL clicks pass straight through as OpenUrl effects, while version taps
 * are timed to decide when to open the debug settings.
 */
package com.evsanor.dravino.android.ui.about

import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import kotlin.math.abs

class AboutViewModel(generalInfo: GeneralInfo, appConfiguration: AppConfiguration) : BaseViewModel<AboutContract.Action, AboutContract.State, AboutContract.Effect>() {

    private var versionClickTimer: ArrayList<Long> = arrayListOf()

    val useBlackAndWhiteLogos: Boolean

    init {
        // Runs in the constructor, so the Idle state from createInitialState is replaced before
        // any action can arrive.
        setState(AboutContract.State.ConfigurationState(appConfiguration, generalInfo.appVersion))
        useBlackAndWhiteLogos = appConfiguration.oemParams.useBlackAndWhiteLogosForAbout
    }

    override fun createInitialState(): AboutContract.State {
        return AboutContract.State.Idle
    }

    override fun handleAction(event: AboutContract.Action) {
        when (event) {
            is AboutContract.Action.OnUrlItemClicked -> setEffect(AboutContract.Effect.OpenUrl(event.url))
            is AboutContract.Action.OnVersionClicked -> handleVersionClickEvent()
        }
    }

    /* wenn man schnell es Version auf about 3 mal angeclickt wird open debug */
    private fun handleVersionClickEvent(){
        versionClickTimer.add(System.currentTimeMillis())
        // Only the three latest tap times are kept, so older taps fall out of the window.
        while (versionClickTimer.size > 3) {
            versionClickTimer.removeAt(0)
        }
        if (versionClickTimer.size >= 3) {
            val first = versionClickTimer[0]
            val last = versionClickTimer[versionClickTimer.size - 1]

            // This is the span divided by the tap count, not by the gaps: taps at 0, 900 and 1800
            // ms give 1800 / 3 = 600. Any three taps whose first and last are at most 6000 ms
            // apart pass.
            val averageInterval = abs(first - last) * 1f / versionClickTimer.size
            if (averageInterval <= 2000f) {
                // Clearing means the next effect needs three fresh taps, not just one more.
                versionClickTimer.clear()
                setEffect(AboutContract.Effect.OpenDebugSettings)
            }
        }
    }
}
