package com.evsanor.dravino.android.publications.repository

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.di.SdkStart
import com.evsanor.dravino.android.di.ServiceLocator
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** With no preferred service no load starts, so the request gets the current state back rather than a callback. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the SDK keeps its graph in statics
@Config(instrumentedPackages = ["com.evsanor.dravino.android.publications.repository.CategoriesRepositoryTest"])
class CategoriesRepositoryTest {

    @Test
    fun withNoPreferredServiceTheCurrentStateIsReturned() {
        SdkStart.start(RuntimeEnvironment.getApplication())
        assertNull(ServiceLocator.getInstance().serviceManager.preferredService)

        val result = CategoriesRepository().loadCategoriesIfNeeded { }

        assertTrue(result is Resource.Uninitialized)
    }
}
