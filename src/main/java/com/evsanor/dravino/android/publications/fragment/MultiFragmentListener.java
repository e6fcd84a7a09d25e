/*
 * One object that implements four unrelated listener interfaces around a single untyped owner. The
 * owner's real type must match the interface the caller uses it through: a SearchPagerAdapter for
 * tab configuration, a PublicationDetailsFragment for list item clicks, a PublicationsHubFragment
 * for swipe refresh, or a Kotlin Function2 for the RxJava BiConsumer. Calling it through an
 * interface that does not match the owner's type throws ClassCastException.
 */
package com.evsanor.dravino.android.publications.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.dravino.android.view.listview.CommonListItem;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.functions.Function2;


public final class MultiFragmentListener implements CommonListItem.ItemOnClickListener, BiConsumer, SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy {
    public final Object owner;

    public MultiFragmentListener(Object obj) {
        this.owner = obj;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // The tab and its position are passed through unchanged; the adapter-typed owner supplies
        // the title.
        SearchFragment.setTabTitle((SearchPagerAdapter) this.owner, tab, i);
    }

    @Override // com.evsanor.dravino.android.view.listview.CommonListItem.ItemOnClickListener
    public final void onClick(View view, CommonListItem commonListItem, int i) {
        PublicationDetailsFragment.onActionMenuItemClicked((PublicationDetailsFragment) this.owner, view, commonListItem, i);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        PublicationsHubFragment.refreshPublications((PublicationsHubFragment) this.owner);
    }

    @Override // io.reactivex.functions.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Both emitted values are forwarded in their emitted order, alongside the owner cast to
        // Function2.
        PublicationDetailsFragment.invokeShowMastheadCallback((Function2) this.owner, obj, obj2);
    }
}
