/*
 * Wraps the article_homefeed_full layout and exposes only its LinearLayout root, because bind
 * looks up no child views.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.R;

/**
 * This binding holds a single reference and no child fields.
 */
public final class ArticleHomefeedFullBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so bind is the only way to create an instance.
     */
    private ArticleHomefeedFullBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleHomefeedFullBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedFullBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used for LayoutParams only, and any attach happens separately below.
        View root = inflater.inflate(R.layout.article_homefeed_full, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Because there are no children to find, this fails only on a null rootView, or with
     * ClassCastException when the root is not a LinearLayout.
     */
    @NonNull
    public static ArticleHomefeedFullBinding bind(@NonNull View rootView) {
        // This explicit check reports a null argument by name instead of failing later on use.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ArticleHomefeedFullBinding((LinearLayout) rootView);
    }
}
