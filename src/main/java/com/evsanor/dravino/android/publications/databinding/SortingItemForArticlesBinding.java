/*
 * Wraps the sorting_item_for_articles layout, a FrameLayout root holding an AppCompatSpinner, in
 * an object exposing that spinner. It has the same shape as the binding for sorting_item and looks
 * up the same publications_sorting_spinner ID, but inflates a different layout resource. inflate
 * always finishes in bind, which either returns a complete binding or throws naming the missing
 * ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

/**
 * A view binding for {@code R.layout.sorting_item_for_articles}
 * @see ViewBinding
 */
public final class SortingItemForArticlesBinding implements ViewBinding {
    /**
     * The root FrameLayout; getRoot is the only way to reach it.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Shares its field name and ID with the general sorting binding, so callers can treat both
     * spinners alike.
     */
    @NonNull
    public final AppCompatSpinner publicationsSortingSpinner;

    private SortingItemForArticlesBinding(@NonNull FrameLayout rootView,
                                          @NonNull AppCompatSpinner publicationsSortingSpinner) {
        this.rootView = rootView;
        this.publicationsSortingSpinner = publicationsSortingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SortingItemForArticlesBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a root with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortingItemForArticlesBinding inflate(@NonNull LayoutInflater inflater,
                                                        ViewGroup parent, boolean attachToParent) {
        int attachTo = R.layout.sorting_item_for_articles;
        // The inflater never attaches; the addView below does, and only when attachToParent is
        // true.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortingItemForArticlesBinding bind(@NonNull View rootView) {
        // The spinner ID is stored first so the error path can report it.
        int id;
        missingId: {
            id = R.id.publications_sorting_spinner;
            AppCompatSpinner publicationsSortingSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (publicationsSortingSpinner != null) {
                // Succeeds only if the root is a FrameLayout and the spinner was found.
                return new SortingItemForArticlesBinding((FrameLayout) rootView, publicationsSortingSpinner);
            }
            // Leaves the labeled block after the spinner lookup returned null.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the missing ID's resource so the faulty layout can be traced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
