package com.evsanor.dravino.android.radio.provider

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The radio of a feed plays the feed's articles that have a language, those of the pages loaded while it plays too. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the reader's SDK keeps its graph in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProviderTest"])
class HomeFeedRadioDataProviderTest {

    private fun card(id: String, language: String?) = ArticleCardView(Article().apply { mRegionId = id; mLanguageIso = language })

    @Test
    fun aLaterPagesArticlesWithoutALanguageAreLeftOut() {
        SdkStart.start(RuntimeEnvironment.getApplication())
        val feed = object : DataProvider(null) {
            // the next page: one article without a language, then one with
            override fun getData(): Observable<List<FlowBlock>> = Observable.just(listOf(card("c", null), card("d", "es")))
            override fun isAtEnd() = false
            override fun reset() = Unit
            override fun getViewType() = "feed"
        }
        feed.cacheData(listOf(card("a", "es"), card("b", "es")))
        val radio = HomeFeedRadioDataProvider(null, feed, null)

        radio.playNextArticle(true) // b, one of the last two loaded: the next page loads
        radio.playNextArticle(true)

        assertEquals("d", radio.currentArticleKey)
    }
}
