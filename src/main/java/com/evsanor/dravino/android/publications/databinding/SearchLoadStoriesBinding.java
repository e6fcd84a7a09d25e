/*
 * Binds the load-stories layout, a FrameLayout holding one MaterialButton. bind uses the same
 * labeled-block pattern as the multi-view bindings, with a single lookup, and both inflate
 * overloads delegate to it.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

public final class SearchLoadStoriesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton loadStories;

    private SearchLoadStoriesBinding(@NonNull FrameLayout rootView,
            @NonNull MaterialButton loadStories) {
        this.rootView = rootView;
        this.loadStories = loadStories;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchLoadStoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchLoadStoriesBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment is a separate addView so that bind
        // receives the FrameLayout root, and it requires a non-null parent.
        View root = inflater.inflate(R.layout.search_load_stories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchLoadStoriesBinding bind(@NonNull View rootView) {
        int id;
        // The only lookup; if the button is absent, the break skips construction and leaves id set
        // to R.id.load_stories.
        missingId: {
            id = R.id.load_stories;
            MaterialButton loadStories = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (loadStories == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here even though the
            // button was found.
            return new SearchLoadStoriesBinding((FrameLayout) rootView, loadStories);
        }
        // The message names the button as package:id/load_stories, taken from the resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
