package com.evsanor.dravino.android.core.layout.article

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Articles of the feeds and of GetArticle come as JSON with PascalCase or camelCase keys. */
@RunWith(RobolectricTestRunner::class)
class LoaderFromJsonTest {

    @Test
    fun readsAnArticleOfTheOnlineServices() {
        val json = JsonParser.parseString(
            """{"Id":"a1","RegionId":"3-1","IssueId":"0001202612150000000000001","Title":"Storm","Language":"es",
               "Blocks":[{"Role":"title","Text":"Storm"},{"Role":"text","Text":"Rain all day."}],
               "LikeItVotes":4,"HateItVotes":1,"CurrentVote":-1,
               "Images":[{"Id":2,"Url":"http://img/2.jpg","Width":300,"Height":200}],
               "Classification":{"Tags":[{"Id":7,"DisplayName":"Weather","Weight":0.5}]}}"""
        ).asJsonObject

        val article = LoaderFromJson.parse(json)

        assertEquals("a1", article.mLongArticleId)
        assertEquals("3-1", article.mRegionId)
        assertEquals("Storm", article.mTitle.text)
        assertEquals(listOf("Storm", "Rain all day."), article.mTextLines.map { it.text })
        assertEquals("es", article.mLanguageIso)
        // sent untranslated: its original language is its language
        assertEquals("es", article.originalLanguageIso)
        assertEquals(4, article.mVoteLikeCount)
        assertEquals(1, article.mVoteHateCount)
        assertEquals(-1, article.mVoteUser)
        assertEquals("0001202612150000000000001", article.mIssue.id)
        assertEquals(1, article.mImages.size)
        assertEquals("http://img/2.jpg", article.mImages[0].srcUrl)
        assertEquals(listOf("Weather"), article.tags.map { it.name })
    }

    @Test
    fun camelCaseKeysAndMissingPartsLeaveDefaults() {
        val article = LoaderFromJson.parse(JsonParser.parseString("""{"id":"b2","title":"Quiet day"}""").asJsonObject)

        assertEquals("b2", article.mLongArticleId)
        assertEquals("Quiet day", article.mTitle.text)
        assertNull(article.mTextLines)
        assertNull(article.mIssue)
        assertEquals(0, article.mVoteLikeCount)
    }
}
