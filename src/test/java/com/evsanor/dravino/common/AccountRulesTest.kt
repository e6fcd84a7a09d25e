package com.evsanor.dravino.common

import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.common.callback.Callback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The facade's sign-in refuses, with an ActivationError, while the device has no activated service. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.di", "com.evsanor.dravino.common.AccountRulesTest"])
class AccountRulesTest {

    @Test
    fun signInBeforeActivationFails() {
        val oem = SdkStart.start(RuntimeEnvironment.getApplication())
        val results = mutableListOf<Pair<Boolean, Class<*>?>>()
        val callback = object : Callback {
            override fun onComplete(success: Boolean, throwable: Throwable?) { results.add(success to throwable?.javaClass) }
        }

        oem.account.authorize("host-user-token", callback)
        oem.account.authorizeExternalToken("google", "external-token", callback)

        assertTrue(SdkStart.waitFor { results.size == 2 })
        assertEquals(List(2) { false to ActivationError::class.java }, results)
    }
}
