package di

import androidx.lifecycle.ViewModelProvider
import com.lanvinix.dravino.android.presentation.ui.screens.PublicationsCatalogFragment

/**
 * Gives the online-services catalog screen the factory of its view model.
 */
class CatalogComponent {

    fun inject(fragment: PublicationsCatalogFragment) {
        fragment.viewModelProvider = ViewModelProvider.NewInstanceFactory()
    }

    companion object {
        fun get() = CatalogComponent()
    }
}
