/*
 * Binds the nested carousel layout, whose root is a NestedScrollableHost wrapping a RecyclerView.
 * Only one child is required, so bind checks it directly rather than through a labeled block. Both
 * inflate overloads delegate to bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.reading.nativeflow.views.NestedScrollableHost;

public final class PublicationsViewpager2NestedCarouselViewBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    @NonNull
    public final RecyclerView publicationsCarouselItemsView;

    private PublicationsViewpager2NestedCarouselViewBinding(@NonNull NestedScrollableHost rootView,
            @NonNull RecyclerView publicationsCarouselItemsView) {
        this.rootView = rootView;
        this.publicationsCarouselItemsView = publicationsCarouselItemsView;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsViewpager2NestedCarouselViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsViewpager2NestedCarouselViewBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind receives the host view rather than the
        // parent. It is then added to the parent only on request, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.publications_viewpager2_nested_carousel_view, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsViewpager2NestedCarouselViewBinding bind(@NonNull View rootView) {
        int id = R.id.publications_carousel_items_view;
        RecyclerView publicationsCarouselItemsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        // A missing RecyclerView produces a message ending with
        // package:id/publications_carousel_items_view, built from the resource name rather than
        // the integer ID.
        if (publicationsCarouselItemsView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a NestedScrollableHost; any other root type throws ClassCastException
        // at this cast.
        return new PublicationsViewpager2NestedCarouselViewBinding((NestedScrollableHost) rootView,
                publicationsCarouselItemsView);
    }
}
