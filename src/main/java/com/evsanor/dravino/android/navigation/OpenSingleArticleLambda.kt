package com.evsanor.dravino.android.navigation

import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.core.utils.fullscreen

/**
 * A stateless singleton that only calls the fullscreen helper on the article's transaction and
 * sets no custom animations.
 */
internal object OpenSingleArticleLambda : (FragmentTransaction) -> Unit {
    override fun invoke(ft: FragmentTransaction) {
        ft.fullscreen()
    }
}
