package com.evsanor.dravino.android.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** View models map one load state onto another kind of data and page through results. */
class ResourceCopyTest {

    @Test
    fun copyWithKeepsTheStateAndChangesTheData() {
        val loaded: Resource<List<String>> = Resource.Loaded(listOf("a"), canLoadNextPage = true)
        val count = loaded.copyWith(1)
        assertTrue(count is Resource.Loaded && count.data == 1 && count.canLoadNextPage)

        val failed = Resource.Error<String>("offline", isGlobalError = true).copyWith(false)
        assertTrue(failed is Resource.Error && failed.canTryAgain && failed.data == false)

        assertTrue(Resource.Loaded("x").copyWith<Int>(null).isUninitialized)
    }

    @Test
    fun pagingMarksTheExtraLoadAndTheNextPage() {
        val first: Resource<List<Int>> = Resource.Uninitialized<List<Int>>().toLoaded(listOf(1, 2), hasExtraItems = true)
        assertTrue(first.canLoadNextPage)

        val more = first.toLoading(isExtra = true)
        assertTrue(more is Resource.Loading && more.isExtra)
        assertEquals(listOf(1, 2), more.data())

        val last = more.toLoaded(listOf(1, 2, 3))
        assertFalse(last.canLoadNextPage)
    }
}
