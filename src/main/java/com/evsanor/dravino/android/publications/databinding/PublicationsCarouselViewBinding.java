/*
 * Binds a layout whose only content is its root RecyclerView. inflate expands the resource, and
 * bind wraps the root without any child lookup, so getRoot and publicationsCarouselItemsView
 * return the same object. bind can therefore fail only on a null argument or one that is not a
 * RecyclerView.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

public final class PublicationsCarouselViewBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView publicationsCarouselItemsView;

    private PublicationsCarouselViewBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView publicationsCarouselItemsView) {
        this.rootView = rootView;
        this.publicationsCarouselItemsView = publicationsCarouselItemsView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.publications_carousel_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsCarouselViewBinding bind(@NonNull View rootView) {
        // A null argument fails here, with the parameter name as the message, before the cast
        // below is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a RecyclerView; the same reference fills
        // both fields.
        RecyclerView rvFotoramaNews = (RecyclerView) rootView;
        return new PublicationsCarouselViewBinding((RecyclerView) rootView, rvFotoramaNews);
    }
}
