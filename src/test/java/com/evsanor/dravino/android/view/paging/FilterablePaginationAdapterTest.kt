package com.evsanor.dravino.android.view.paging

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A filter empties the shown list at once: scrolling before its results arrive finds no items. */
@RunWith(RobolectricTestRunner::class)
class FilterablePaginationAdapterTest {

    @Test
    fun scrollingWhileAFilterLoadsShowsTheEmptiedList() {
        val provider = object : FilterablePaginationProvider<String>(50, (1..50).mapTo(ArrayList()) { "item $it" }) {
            override fun loadMore(): Completable = Completable.never()
            override fun filter(filter: String?): Completable = Completable.never()
        }
        val adapter = object : FilterablePaginationAdapter<String, RecyclerView.ViewHolder>(provider) {
            override fun createViewHolderInstance(parent: ViewGroup) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, 20) }) {}
            override fun bindViewHolderInstance(item: String, holder: RecyclerView.ViewHolder) {
                (holder.itemView as TextView).text = item
            }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter }
        activity.setContentView(list, ViewGroup.LayoutParams(200, 100))
        ShadowLooper.idleMainLooper()

        adapter.filter("x")
        list.scrollBy(0, 200)

        assertEquals(0, list.layoutManager!!.childCount)
    }
}
