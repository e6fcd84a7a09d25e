package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The catalog screen's view model; the screen reads nothing from it yet.
 */
class PublicationsCatalogViewModel : ViewModel()
