/*
 * Supplies a fixed list of trending search suggestions instead of fetching them. The list comes
 * from an inline JSON array, whose objects are each turned into a Suggestion.TrendingItem and
 * delivered as a single list through an RxJava Single.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.JsonParser
import com.evsanor.dravino.android.core.catalog.Suggestion
import io.reactivex.Observable
import io.reactivex.Single

class TrendingSearchesService {
    fun getTrendingSearches(): Single<List<Suggestion>> {

        // trimMargin strips the leading whitespace and the '|' margin from every line, leaving a
        // plain JSON array; the tab inside one object is ordinary JSON whitespace and parses
        // normally.
        val trendngSearches = JsonParser.parseString("""[
            |{"name": "Fernando Castillo"},
            |{"name": "Andreas Pereira"},
            |{	"name": "Wall Street Journal"},
            |{"name": "New York Times"},
            |{"name": "Jodie comer"},
            |{"name": "Donald trump"},
            |{"name": "Poker"}
            |]""".trimMargin()
        )
        // Observable.fromArray receives one argument, the whole list, so it emits exactly one
        // item; Single.fromObservable then succeeds with that list rather than failing on zero or
        // several items.
        return Single.fromObservable(
            Observable.fromArray<List<Suggestion>>(
                trendngSearches.asJsonArray.map {
                    Suggestion.TrendingItem(it.asJsonObject)
                }
            )
        )
    }
}
