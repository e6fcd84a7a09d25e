/*
 * Transaction callback that applies the shared fade extension to the given fragment transaction.
 */
package com.evsanor.dravino.android.oem

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fade

object OpenArticleFadeHandler : (FragmentTransaction) -> Unit {

    override fun invoke(op: FragmentTransaction) {
        op.fade()
    }
}
