/*
 * Binds the publications section header layout to typed fields. The layout has a ConstraintLayout
 * root, a Barrier and four TextViews. inflate expands the resource and hands the root to bind,
 * which looks up each required child in field order. bind throws NullPointerException naming the
 * first id it cannot find. headerContainer is the root itself, so it and getRoot refer to the same
 * layout.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class PublicationsHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Held so callers can reach the Barrier; bind only checks that the view exists and does not
     * read its settings.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout headerContainer;

    @NonNull
    public final TextView newTextView;

    @NonNull
    public final TextView sectionDescription;

    @NonNull
    public final TextView sectionName;

    @NonNull
    public final TextView seeAll;

    private PublicationsHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull ConstraintLayout headerContainer, @NonNull TextView newTextView,
            @NonNull TextView sectionDescription, @NonNull TextView sectionName, @NonNull TextView seeAll) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.headerContainer = headerContainer;
        this.newTextView = newTextView;
        this.sectionDescription = sectionDescription;
        this.sectionName = sectionName;
        this.seeAll = seeAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicationsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view; parent serves only to resolve the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.publications_header, parent, false);
        // Attaching needs a non-null parent; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // The id of each lookup is recorded before the search. For example, with barrier present
        // but no new_text_view, id is R.id.new_text_view when control leaves the block, and that
        // name goes into the exception.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The root is bound by a cast, which throws ClassCastException if the layout's top
            // element is not a ConstraintLayout.
            ConstraintLayout headerContainer = (ConstraintLayout) rootView;

            id = R.id.new_text_view;
            TextView newTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newTextView == null) {
                break missingId;
            }

            id = R.id.section_description;
            TextView sectionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sectionDescription == null) {
                break missingId;
            }

            id = R.id.section_name;
            TextView sectionName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sectionName == null) {
                break missingId;
            }

            id = R.id.see_all;
            TextView seeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (seeAll == null) {
                break missingId;
            }

            return new PublicationsHeaderBinding((ConstraintLayout) rootView, barrier, headerContainer,
                    newTextView, sectionDescription, sectionName, seeAll);
        }
        // Resolves the numeric id of the missing view to its resource name, so the error says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
