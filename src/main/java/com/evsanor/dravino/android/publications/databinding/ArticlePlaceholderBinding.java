/*
 * Wraps the article_placeholder layout, whose root is a FrameLayout, in a binding object. inflate
 * builds the view and passes it to bind, which exposes that one root both through getRoot() and as
 * articlePlaceholderImage.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

public final class ArticlePlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout articlePlaceholderImage;

    private ArticlePlaceholderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout articlePlaceholderImage) {
        this.rootView = rootView;
        this.articlePlaceholderImage = articlePlaceholderImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticlePlaceholderBinding bind(@NonNull View rootView) {
        // Without this check the casts below would accept null and return a binding whose @NonNull
        // fields hold null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done because the placeholder view is the root itself, so both fields
        // refer to the same object. A root of any other type fails here with ClassCastException.
        FrameLayout articlePlaceholderImage = (FrameLayout) rootView;
        return new ArticlePlaceholderBinding((FrameLayout) rootView, articlePlaceholderImage);
    }

    @NonNull
    public static ArticlePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticlePlaceholderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
