/*
 * Actions for the OEM home screen: reload the feed, open onboarding, or request a given set of
 * permissions.
 */
package com.evsanor.dravino.android.oem.home.vm

import com.evsanor.dravino.android.core.ActionEvent
import com.evsanor.dravino.android.permissions.Permission

sealed class OemHomeActionEvent : ActionEvent() {

    class ReloadFeed : OemHomeActionEvent()
    class OpenOnboarding : OemHomeActionEvent()
    class RequestPermissions(val permissions: Set<Permission>) : OemHomeActionEvent()
}
