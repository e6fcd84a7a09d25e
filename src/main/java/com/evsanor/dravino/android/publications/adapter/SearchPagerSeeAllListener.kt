/*
 * Callback that receives a seeAll request naming a SearchPagerAdapter tab as destination.
 */
package com.evsanor.dravino.android.publications.adapter

interface SearchPagerSeeAllListener {
    fun seeAll(destination: SearchPagerAdapter.Tab)
}
