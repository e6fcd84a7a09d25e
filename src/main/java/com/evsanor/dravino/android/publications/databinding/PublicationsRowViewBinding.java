/*
 * Binds a layout whose root LinearLayout is also exposed as list. bind does no child lookups, only
 * a null check and a cast, and both inflate overloads delegate to it.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

public final class PublicationsRowViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same LinearLayout as rootView, not a child view.
     */
    @NonNull
    public final LinearLayout list;

    private PublicationsRowViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsRowViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsRowViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then optionally calling addView keeps root as the row itself
        // rather than the parent passed in.
        View root = inflater.inflate(R.layout.publications_row_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsRowViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        LinearLayout list = (LinearLayout) rootView;

        return new PublicationsRowViewBinding((LinearLayout) rootView, list);
    }
}
