/*
 * Translates a section's Sort into NewspaperFilter.SortType for each Sort case that the when
 * expression lists.
 */
@file:JvmName("PubHubConfigurationKt")

package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter

fun Sort.toNewspaperFilterSortType(): NewspaperFilter.SortType {
    return when (this) {
        Sort.Rate ->
            NewspaperFilter.SortType.Rate
        // Alpha maps to Title, the only case whose names differ.
        Sort.Alpha ->
            NewspaperFilter.SortType.Title
        Sort.Order ->
            NewspaperFilter.SortType.Order
        Sort.Date ->
            NewspaperFilter.SortType.Date
    }
}
