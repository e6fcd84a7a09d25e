package com.evsanor.dravino.android.oem.collection

import android.os.Environment
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.SdkScreens
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.newspaperview.shownTexts
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel
import com.evsanor.dravino.android.testing.ReaderServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * A publication's collection view (openCollectionView with its cid, as the channel
 * picker opens it) lists the articles of its publisher's latest-news collection; its menu, which
 * offers the publisher's other collections (CollectionsFragment), stays hidden when there are none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.evsanor.dravino.android.oem.collection.CollectionViewTest"])
class CollectionViewTest {

    @get:Rule
    val server = ReaderServerRule()

    @Test
    fun aPublicationsCollectionListsItsArticles() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        server.startReader()
        // a reader past onboarding
        ServiceLocator.getInstance().userSettings.onboardingState = false
        val main = Robolectric.buildActivity(Main::class.java).setup().get()
        SdkScreens.navigation.openCollectionView(main.dialogRouter, "1001")
        ReaderServerRule.await("the collection view") { main.dialogRouter!!.backstack.lastOrNull() is OemCollectionFragment }
        val view = (main.dialogRouter!!.backstack.last() as OemCollectionFragment).requireView()
        val list = view.findViewById<RecyclerView>(R.id.collection_recycler_view)
        // the publisher of 1001 (valle-medios) and its latest-news collection: the articles of its latest issue
        ReaderServerRule.await("the articles") { (list.adapter?.itemCount ?: 0) > 1 }
        assertTrue(shownTexts(view).toString(), shownTexts(view).containsAll(listOf("Lluvias intensas en el valle durante la semana", "Mercado campesino abre los sábados")))

        // the menu offers the publisher's other collections: valle-medios has none besides the one shown
        val fragment = main.dialogRouter!!.backstack.last() as OemCollectionFragment
        val collections = ViewModelProvider(fragment.viewModelStore, fragment.viewModelProvider)[CollectionViewViewModel::class.java].collectionsLiveData
        ReaderServerRule.await("the publisher's collections") { collections.value is Resource.Loaded }
        assertTrue(collections.value!!.data()!!.isEmpty() && !view.findViewById<View>(R.id.collection_menu).isShown)
    }
}
