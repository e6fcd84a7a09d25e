// Stand-in for the Piano SDK (io.piano.android:* is not served): the Piano ID client, its sign-in providers and
// the sign-in request that PianoIdAuthResultContract turns into an Intent.
package io.piano.android.id

class PianoIdClient internal constructor(val endpoint: String, val aid: String) {
    val oauthProviders = mutableListOf<PianoIdOAuthProvider>()

    fun with(provider: PianoIdOAuthProvider): PianoIdClient = apply { oauthProviders.add(provider) }

    fun signIn(): SignInContext = SignInContext(this)

    class SignInContext(val client: PianoIdClient)
}
