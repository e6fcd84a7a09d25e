/*
 * Binds the section layout, a LinearLayout root holding a title, a subtitle and a CategoriesView.
 * bind looks the three up in the order categories view, subtitle, title, and throws naming the
 * first one that is absent. Both inflate overloads end in bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.publications.view.CategoriesView;

public final class PublicationsSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CategoriesView categoriesView;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private PublicationsSectionBinding(@NonNull LinearLayout rootView,
            @NonNull CategoriesView categoriesView, @NonNull TextView subTitle,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.categoriesView = categoriesView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsSectionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. The root is attached afterwards with addView
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.publications_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsSectionBinding bind(@NonNull View rootView) {
        int id;
        // Each assignment to id comes before its lookup, so any break leaves id naming the view
        // that was not found.
        missingId: {
            id = R.id.categories_view;
            CategoriesView categoriesView = (CategoriesView) ViewBindings.findChildViewById(rootView, id);
            if (categoriesView == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all three children were found. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new PublicationsSectionBinding((LinearLayout) rootView, categoriesView, subTitle,
                    title);
        }
        // For example, if sub_title is missing, the categories view has already been found, id
        // holds R.id.sub_title, and the message ends with package:id/sub_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
