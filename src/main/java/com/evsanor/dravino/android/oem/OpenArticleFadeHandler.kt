package com.evsanor.dravino.android.oem

import androidx.fragment.app.l1_2
import com.evsanor.dravino.android.core.utils.fade

object OpenArticleFadeHandler : (l1_2) -> Unit {

    override fun invoke(op: l1_2) {
        // Applies fade and nothing else.
        op.fade()
    }
}
