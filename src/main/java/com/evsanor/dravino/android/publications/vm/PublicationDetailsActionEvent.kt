package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.ActionEvent

/**
 * One-shot requests from the publication details model to its screen.
 */
sealed class PublicationDetailsActionEvent : ActionEvent() {

    class RequestNotificationPermission : PublicationDetailsActionEvent()
}
