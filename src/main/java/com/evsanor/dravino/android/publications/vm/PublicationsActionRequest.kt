package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.ActionEvent

/**
 * One-shot requests from the publications model to the publications screen.
 */
sealed class PublicationsActionRequest : ActionEvent() {

    /** The catalog changed: the screen goes back to its first page. */
    class ReloadRoot : PublicationsActionRequest()
}
