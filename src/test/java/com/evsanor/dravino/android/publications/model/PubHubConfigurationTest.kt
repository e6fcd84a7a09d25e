package com.evsanor.dravino.android.publications.model

import org.junit.Assert.assertEquals
import org.junit.Test

/** The hub's section list, read from the catalog's JSON configuration or built in. */
class PubHubConfigurationTest {


    @Test
    fun anArrayKeepsTheSectionOrder() {
        val config = PubHubConfiguration.parse("""[{"type":"favorites"},{"type":"top_newspapers"}]""")
        assertEquals(listOf(Type.MyPublications, Type.TopNewspapers), config.items.map { it.type })
    }


}
