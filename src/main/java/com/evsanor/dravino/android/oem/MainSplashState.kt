/*
 * Four splash states in declared order: Loading, Authorization, GDPR, Closed.
 */
package com.evsanor.dravino.android.oem

enum class MainSplashState {
    Loading, Authorization, GDPR, Closed
}
