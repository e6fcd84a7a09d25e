/*
 * Bundles the NewspaperFilter for a search with the newspapers it produced, wrapped in a Resource,
 * and the country, category and language lists that go with them.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.Category
import com.evsanor.dravino.android.core.catalog.Country
import com.evsanor.dravino.android.core.catalog.Language
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * Regions and custom categories default to null, so a result may leave them out.
 */
data class PublicationsSearchResult(
        val filter: NewspaperFilter,
        val newspapers: Resource<List<Newspaper>>,
        val countries: List<Country>,
        val categories: List<Category>,
        val languages: List<Language>,
        val regions: RegionsInfo? = null,
        val customCategories: List<Category>? = null)
