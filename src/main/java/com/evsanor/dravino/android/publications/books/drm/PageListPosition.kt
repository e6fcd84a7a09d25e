package com.evsanor.dravino.android.publications.books.drm

/**
 * One entry of the manifest's page list: the resource and the absolute text position at which it starts.
 */
data class PageListPosition(val href: String, val locations: Locations) {

    data class Locations(val position: Int)
}
