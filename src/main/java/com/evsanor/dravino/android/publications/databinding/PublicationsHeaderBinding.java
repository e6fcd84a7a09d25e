package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evsanor.dravino.android.publications.R;

import ji.n_2;

import w8.a_2;

/**
 * Holds the views of publications_header. The root ConstraintLayout is also exposed as
 * headerContainer.
 */
public final class PublicationsHeaderBinding implements a_2 {
    @NonNull
    private final ConstraintLayout rootView;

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
        // Inflating without attaching keeps the header root as the view bind receives. Attaching
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.publications_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // barrier, newTextView, sectionDescription, sectionName and seeAll must all be found. The
        // first null result ends the block with id set to that view, so the message reports it.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = (Barrier) n_2.k(id, rootView);
            if (barrier == null) {
                break missingId;
            }

            // The container is the root itself, so it has no id check. The cast throws if the root
            // is not a ConstraintLayout.
            ConstraintLayout headerContainer = (ConstraintLayout) rootView;

            id = R.id.new_text_view;
            TextView newTextView = (TextView) n_2.k(id, rootView);
            if (newTextView == null) {
                break missingId;
            }

            id = R.id.section_description;
            TextView sectionDescription = (TextView) n_2.k(id, rootView);
            if (sectionDescription == null) {
                break missingId;
            }

            id = R.id.section_name;
            TextView sectionName = (TextView) n_2.k(id, rootView);
            if (sectionName == null) {
                break missingId;
            }

            id = R.id.see_all;
            TextView seeAll = (TextView) n_2.k(id, rootView);
            if (seeAll == null) {
                break missingId;
            }

            return new PublicationsHeaderBinding((ConstraintLayout) rootView, barrier, headerContainer,
                    newTextView, sectionDescription, sectionName, seeAll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
