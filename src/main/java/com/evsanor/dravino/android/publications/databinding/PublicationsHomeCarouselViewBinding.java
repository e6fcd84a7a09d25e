/*
 * Wraps the carousel layout, whose root is a FrameLayout, and exposes its empty-state button, its
 * empty-state container and its item RecyclerView as typed fields. Callers either inflate the
 * layout through one of the inflate overloads or hand an already inflated root to bind. Both
 * routes end in bind, which looks up each child by ID and throws on the first one it cannot find.
 * The publicationsCarouselRootView field and getRoot return the same FrameLayout instance.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

public final class PublicationsHomeCarouselViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton publicationsCarouselEmptyBtnChoosePublications;

    @NonNull
    public final LinearLayout publicationsCarouselEmptyView;

    @NonNull
    public final RecyclerView publicationsCarouselItemsView;

    /**
     * Same object as rootView, because bind casts the root once for each field.
     */
    @NonNull
    public final FrameLayout publicationsCarouselRootView;

    private PublicationsHomeCarouselViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull MaterialButton publicationsCarouselEmptyBtnChoosePublications,
            @NonNull LinearLayout publicationsCarouselEmptyView,
            @NonNull RecyclerView publicationsCarouselItemsView,
            @NonNull FrameLayout publicationsCarouselRootView) {
        this.rootView = rootView;
        this.publicationsCarouselEmptyBtnChoosePublications =
                publicationsCarouselEmptyBtnChoosePublications;
        this.publicationsCarouselEmptyView = publicationsCarouselEmptyView;
        this.publicationsCarouselItemsView = publicationsCarouselItemsView;
        this.publicationsCarouselRootView = publicationsCarouselRootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsHomeCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsHomeCarouselViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot as false makes inflate return the layout's own root rather than the
        // parent, and bind needs that root; the parent still supplies layout params. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.publications_home_carousel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsHomeCarouselViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break carries the failing ID to
        // the error path after the block. The first missing view stops the search.
        missingId: {
            id = R.id.publications_carousel_empty_btn_choose_publications;
            MaterialButton publicationsCarouselEmptyBtnChoosePublications = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (publicationsCarouselEmptyBtnChoosePublications == null) {
                break missingId;
            }

            id = R.id.publications_carousel_empty_view;
            LinearLayout publicationsCarouselEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (publicationsCarouselEmptyView == null) {
                break missingId;
            }

            id = R.id.publications_carousel_items_view;
            RecyclerView publicationsCarouselItemsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (publicationsCarouselItemsView == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is the carousel root. A root that is not
            // a FrameLayout fails here with a ClassCastException.
            FrameLayout publicationsCarouselRootView = (FrameLayout) rootView;

            return new PublicationsHomeCarouselViewBinding((FrameLayout) rootView,
                    publicationsCarouselEmptyBtnChoosePublications,
                    publicationsCarouselEmptyView, publicationsCarouselItemsView,
                    publicationsCarouselRootView);
        }
        // Reached only through a break. getResourceName turns the integer ID into a name of the
        // form package:id/publications_carousel_items_view, so the message names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
