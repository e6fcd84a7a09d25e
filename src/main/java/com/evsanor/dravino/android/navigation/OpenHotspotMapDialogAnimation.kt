/*
 * A stateless singleton that, when invoked with a fragment transaction, applies the shared fade
 * helper to it.
 */
package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fade

object OpenHotspotMapDialogAnimation : Function1<FragmentTransaction, Unit> {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.fade()
    }
}
