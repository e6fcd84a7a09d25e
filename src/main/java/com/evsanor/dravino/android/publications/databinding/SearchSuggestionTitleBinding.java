/*
 * Wraps the search_suggestion_title layout, a RelativeLayout root holding two TextViews, in an
 * object exposing both. The inflate overloads create the tree and pass its root to bind, which can
 * also take an existing root. bind looks up clearButton before title and stops at the first
 * failure. For example, a layout lacking both views reports only clear_button in the exception.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

/**
 * A view binding for {@code R.layout.search_suggestion_title}
 * @see ViewBinding
 */
public final class SearchSuggestionTitleBinding implements ViewBinding {
    /**
     * The RelativeLayout root returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A TextView acting as the clear control; bind looks it up before title.
     */
    @NonNull
    public final TextView clearButton;

    @NonNull
    public final TextView title;

    /**
     * Private, so the public static factories are the only way to obtain an instance.
     */
    private SearchSuggestionTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView clearButton,
                                         @NonNull TextView title) {
        this.rootView = rootView;
        this.clearButton = clearButton;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchSuggestionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchSuggestionTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToParent) {
        // The root is created with attach set to false whatever the caller asks; the explicit
        // addView below does the attaching.
        int attachTo = R.layout.search_suggestion_title;
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchSuggestionTitleBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so it names whichever lookup failed.
        int id;
        missingId: {
            id = R.id.clear_button;
            TextView clearButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (clearButton != null) {
                id = R.id.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                // Both children must be present; the title lookup runs only after clearButton was
                // found.
                if (title != null) {
                    return new SearchSuggestionTitleBinding((RelativeLayout) rootView, clearButton, title);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message includes the resource name of the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
