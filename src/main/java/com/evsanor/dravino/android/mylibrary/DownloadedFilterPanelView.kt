/*
 * A frame layout that inflates a filter panel holding a vertical RecyclerView and fills it with
 * filtered library items from a view model. bind stores the model, drops earlier subscriptions and
 * subscribes to the model's item stream. Each emission is filtered by the adapter on an IO thread,
 * then passed to the adapter on the main thread. Tapping a row calls openItem on the model.
 * Subscriptions live only while attached: detaching clears them, and reattaching binds again if a
 * model was set.
 */
package com.evsanor.dravino.android.mylibrary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.mylibrary.MyLibraryFilterAdapter.Item
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel
import com.evsanor.dravino.android.publications.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DownloadedFilterPanelView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val compositeDisposable = CompositeDisposable()

    private var myLibraryFilterAdapter: MyLibraryFilterAdapter? = null

    private lateinit var model: DownloadedViewViewModel

    init {
        init(context)
    }

    private fun init(context: Context) {
        LayoutInflater
            .from(context)
            .inflate(R.layout.my_library_filter_panel_view, this)
        myLibraryFilterAdapter = MyLibraryFilterAdapter(context)
        // The listener reads the lateinit model, so a tap before bind throws
        // UninitializedPropertyAccessException.
        myLibraryFilterAdapter?.setListener { item -> model.openItem(item.item) }
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myLibraryFilterAdapter
        }
    }

    private fun updateData(items: List<Item>) {
        (findViewById<RecyclerView>(R.id.recycler_view).adapter as MyLibraryFilterAdapter).setData(items)
    }

    fun bind(model: DownloadedViewViewModel) {
        this.model = model
        // Clearing first keeps repeated bind calls, such as the one from onAttachedToWindow, from
        // stacking subscriptions.
        compositeDisposable.clear()
        val filteredSubscription = model
            .items
            .observeOn(Schedulers.io())
            .map {
                // Missing data becomes an empty list, and entries that are not MyLibraryItem are
                // dropped before the adapter filters them.
                myLibraryFilterAdapter?.filterItems(it.data()?.filterIsInstance<MyLibraryItem>() ?: emptyList())
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateData(it!!.toList())
            }
        compositeDisposable.add(filteredSubscription)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching subscribes again only if bind has run; otherwise the panel stays empty until
        // bind is called.
        if (::model.isInitialized) {
            bind(model)
        }
    }

    override fun onDetachedFromWindow() {
        // clear disposes the subscriptions but keeps the container usable, so a later bind can add
        // new ones.
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    fun setIsPopup(isPopup: Boolean) {
        (findViewById<RecyclerView>(R.id.recycler_view).adapter as MyLibraryFilterAdapter).setIsPopup(isPopup)
    }
}
