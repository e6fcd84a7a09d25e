package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.di.ServiceLocator

private object NewOrderViewModelLibraryCatalogProvider : () -> MyLibraryCatalog {
    /**
     * Reads the catalog from the ServiceLocator instance on every call; this provider keeps no
     * cached copy.
     */
    override operator fun invoke(): MyLibraryCatalog = ServiceLocator.getInstance().myLibraryCatalog
}
