/*
 * Holds two mutable string-keyed maps, of DataProvider and of Article, kept by the ViewModel
 * across configuration changes.
 */
package com.evsanor.dravino.android.reading.nativeflow.viewmodel

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider

class CategoryViewModel : ViewModel() {
    var dataProviders = mutableMapOf<String, DataProvider>()
    var scrollArticles = mutableMapOf<String, Article>()
}
