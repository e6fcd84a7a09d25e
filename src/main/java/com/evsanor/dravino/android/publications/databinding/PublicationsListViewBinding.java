/*
 * Binds a layout whose root is itself a RecyclerView, so there are no child lookups. bind casts
 * the root and stores it twice, as rootView and as publicationsDetailedItemsView, and both inflate
 * overloads delegate to bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

public final class PublicationsListViewBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * The same instance as rootView, not a child of it.
     */
    @NonNull
    public final RecyclerView publicationsDetailedItemsView;

    private PublicationsListViewBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView publicationsDetailedItemsView) {
        this.rootView = rootView;
        this.publicationsDetailedItemsView = publicationsDetailedItemsView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsListViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then optionally calling addView makes root the RecyclerView
        // itself rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.publications_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsListViewBinding bind(@NonNull View rootView) {
        // There is no child lookup that could fail first, so a null root is rejected here with the
        // message "rootView". A non-null root that is not a RecyclerView fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView publicationsDetailedItemsView = (RecyclerView) rootView;

        return new PublicationsListViewBinding((RecyclerView) rootView, publicationsDetailedItemsView);
    }
}
