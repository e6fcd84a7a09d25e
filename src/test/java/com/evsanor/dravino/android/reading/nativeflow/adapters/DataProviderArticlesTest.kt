/*
 * Exercises EmptyDataProvider's article list with no backend, passing null to its constructor.
 * addArticle, removeArticle and extractArticles all change loadedArticles. The listener set
 * through setOnArticlesUpdateListener receives the resulting list. extractArticles(forward)
 * returns a function that is applied to a page of FlowBlocks, and that function hands back the
 * same page it was given.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The article list a feed keeps for the article view: blocks of a forward page are appended,
 * a backward page goes in front, and a lone article can be put on top of a feed (once).
 */
@RunWith(RobolectricTestRunner::class)
class DataProviderArticlesTest {

    private val a = Article()
    private val b = Article()
    private val c = Article()

    @Test
    fun emptyFeedShowsTheArticleAddedToIt() {
        val provider = EmptyDataProvider(null)
        var reported: List<Article>? = null
        // The lambda writes into the captured local, so the assertions see exactly the list the
        // provider reported.
        provider.setOnArticlesUpdateListener { reported = it }

        provider.addArticle(a)

        assertEquals(listOf(a), provider.loadedArticles)
        assertEquals(listOf(a), reported)
    }

    @Test
    fun anArticleAlreadyInTheFeedIsRefused() {
        val provider = EmptyDataProvider(null)
        provider.addArticle(a)

        // Adding a a second time returns false and leaves the list alone. b is accepted and goes
        // in front, so the list reads b, a.
        assertFalse(provider.addArticle(a))
        assertTrue(provider.addArticle(b))
        assertEquals(listOf(b, a), provider.loadedArticles)
    }

    @Test
    fun forwardPagesAppendAndBackwardPagesGoInFront() {
        val provider = EmptyDataProvider(null)

        // Two forward pages append in order, giving b, c. The backward page then puts a in front,
        // giving a, b, c.
        provider.extractArticles(true).apply(listOf<FlowBlock>(ArticleCardView(b)))
        provider.extractArticles(true).apply(listOf<FlowBlock>(ArticleCardView(c)))
        val page = listOf<FlowBlock>(ArticleCardView(a))
        val returned = provider.extractArticles(false).apply(page)

        assertSame(page, returned)
        assertEquals(listOf(a, b, c), provider.loadedArticles)
    }

    @Test
    fun removingReportsTheShorterList() {
        val provider = EmptyDataProvider(null)
        provider.addArticle(a)
        provider.addArticle(b)
        var reported: List<Article>? = null
        // The listener is set after both adds, so only the removal's report is captured.
        provider.setOnArticlesUpdateListener { reported = it }

        provider.removeArticle(a)

        assertEquals(listOf(b), reported)
    }
}
