package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.NewspaperView

/**
 * Component that is used to inject dependencies to the [NewspaperView].
 */
interface NewspaperViewComponent {
    /**
     * Fills the dependencies of the given NewspaperView.
     */
    fun inject(newspaperView: NewspaperView)

    companion object {
        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        lateinit var component: NewspaperViewComponent
    }
}
