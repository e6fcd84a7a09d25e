package com.evsanor.dravino.android.banners

import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.oem.DraviNoOem
import com.evsanor.dravino.android.oem.fragment.OemTrialAccessFragment
import com.evsanor.dravino.android.testing.ReaderServerRule
import com.evsanor.dravino.common.callback.ExecuteCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 6.4, free trial: the premiumtrial-try link, run through the SDK's execute as the app runs its
 * commands, reaches Main, which shows the free-trial screen on its dialog router.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.banners.TrialLinkTest"])
class TrialLinkTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun theTrialLinkOpensTheFreeTrialScreen() {
        val main = SdkScreens.startMain(server)
        var error: Throwable? = Throwable("not completed")
        DraviNoOem.instance.execute("premiumtrial-try", emptyMap(), object : ExecuteCallback {
            override fun completed(e: Throwable?) { error = e }
        })
        val app = RuntimeEnvironment.getApplication()
        ReaderServerRule.await("the command") { error == null && shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity
        SdkScreens.controller.newIntent(started)

        val trial = SdkScreens.top(main.dialogRouter) as OemTrialAccessFragment
        val title = trial.requireView().findViewById<TextView>(R.id.free_trial_title)
        assertEquals(main.getString(R.string.free_trial_expired_title), title.text.toString())
        assertNull(error)
    }
}
