package com.evsanor.dravino.android.publications.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The hub's section list, read from the catalog's JSON configuration or built in. */
class PubHubConfigurationTest {

    @Test
    fun aSingleSectionObjectIsAOneSectionHub() {
        val config = PubHubConfiguration.parse("""{"type":"books","see_all":false,"promote_locals":true}""")
        assertEquals(1, config.items.size)
        assertEquals(Type.Books, config.items[0].type)
        assertFalse(config.items[0].seeAll)
        assertTrue(config.items[0].promoteLocals)
    }

    @Test
    fun anArrayKeepsTheSectionOrder() {
        val config = PubHubConfiguration.parse("""[{"type":"favorites"},{"type":"top_newspapers"}]""")
        assertEquals(listOf(Type.MyPublications, Type.TopNewspapers), config.items.map { it.type })
    }

    @Test
    fun emptyJsonGivesAHubWithoutSections() {
        assertTrue(PubHubConfiguration.parse("").items.isEmpty())
    }

    @Test
    fun theBuiltInHubShowsCategoryButtonsWithoutATitle() {
        val buttons = PubHubConfiguration.default.items.single { it.type == Type.CategoryButtons }
        assertFalse(buttons.show_title)
        assertEquals(Sort.Alpha, buttons.sort)
    }
}
