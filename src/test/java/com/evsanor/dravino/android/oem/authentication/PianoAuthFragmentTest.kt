package com.evsanor.dravino.android.oem.authentication

import android.app.Activity
import android.content.Intent
import app.piano.PianoBridge
import co.minotix.eltiempo.testing.ChannelReply
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.testing.ReaderServerRule
import io.flutter.plugin.common.MethodCall
import io.piano.android.id.PianoIdAuthResultContract
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Piano ID login: the app starts Piano (Dart's PIANO_INIT) and, with a Piano client in
 * oemParams, the SDK's sign-in route opens PianoAuthFragment, which opens Piano ID's sign-in page.
 * The page's token is exchanged at the reader stand-in (ExternalAuth) for a key that signs the
 * device in (register-by-key).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.authentication.PianoAuthFragmentTest"])
class PianoAuthFragmentTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun pianoIdsTokenSignsTheReaderIn() {
        val main = SdkScreens.startMain(server)
        val init = ChannelReply()
        PianoBridge().initialize(RuntimeEnvironment.getApplication(), MethodCall("PIANO_INIT", mapOf("pianoAid" to "AID1")), init)
        assertEquals(true, init.value)
        ServiceLocator.getInstance().appConfiguration.oemParams.pianoClientId = "AID1"

        SdkScreens.navigation.openAuthorization(main.dialogRouter, 1)
        SdkScreens.top(main.dialogRouter) as PianoAuthFragment
        val page = shadowOf(main).nextStartedActivityForResult
        assertEquals("https://sandbox.piano.io?aid=AID1", page.intent.dataString)

        // Piano ID's page signs the reader in and answers with its access token
        shadowOf(main).receiveResult(page.intent, Activity.RESULT_OK,
            Intent().putExtra(PianoIdAuthResultContract.KEY_ACCESS_TOKEN, "reader@localhost"))
        val services = ServiceLocator.getInstance().serviceManager
        ReaderServerRule.await("the sign-in") { services.services.any { it.isRegisteredUser } }

        assertEquals("reader@localhost", services.services.single { it.isRegisteredUser }.userName)
    }
}
