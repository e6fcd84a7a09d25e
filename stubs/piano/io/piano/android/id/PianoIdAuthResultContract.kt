// Stand-in for the Piano SDK (io.piano.android:* is not served): opens the Piano ID sign-in page of the client's
// endpoint for its AID, and reads the answer: OK carries the access token, cancel gives no result, any other
// code is a failure.
package io.piano.android.id

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import io.piano.android.id.models.PianoIdAuthFailureResult
import io.piano.android.id.models.PianoIdAuthResult
import io.piano.android.id.models.PianoIdAuthSuccessResult
import io.piano.android.id.models.PianoIdToken

class PianoIdAuthResultContract : ActivityResultContract<PianoIdClient.SignInContext, PianoIdAuthResult?>() {

    override fun createIntent(context: Context, input: PianoIdClient.SignInContext): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(input.client.endpoint).buildUpon()
            .appendQueryParameter("aid", input.client.aid).build())

    override fun parseResult(resultCode: Int, intent: Intent?): PianoIdAuthResult? = when (resultCode) {
        Activity.RESULT_OK -> PianoIdAuthSuccessResult(intent?.getStringExtra(KEY_ACCESS_TOKEN)?.let(::PianoIdToken))
        Activity.RESULT_CANCELED -> null
        else -> PianoIdAuthFailureResult(IllegalStateException("Piano ID sign-in ended with result $resultCode"))
    }

    companion object {
        const val KEY_ACCESS_TOKEN = "io.piano.android.id.ACCESS_TOKEN"
    }
}
