/*
 * Binds the puzzle item layout, a LinearLayout root with a title and a description, a thumbnail
 * image and a game-state image, and a tint overlay. bind looks up the five children in a fixed
 * order: description, gameState, thumbnail, tintOverlay, title. It throws naming the first child
 * it cannot find. Both inflate overloads delegate to bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class PuzzleViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView gameState;

    @NonNull
    public final ImageView thumbnail;

    /**
     * Held as a plain View, so any view type with this ID satisfies bind.
     */
    @NonNull
    public final View tintOverlay;

    @NonNull
    public final TextView title;

    private PuzzleViewBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
            @NonNull ImageView gameState, @NonNull ImageView thumbnail, @NonNull View tintOverlay,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.gameState = gameState;
        this.thumbnail = thumbnail;
        this.tintOverlay = tintOverlay;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PuzzleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PuzzleViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. Attachment happens through addView when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.puzzle_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuzzleViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves it holding the ID of the absent
        // child for the message below.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.gameState;
            ImageView gameState = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (gameState == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.tintOverlay;
            // Unlike the other lookups, this one has no cast, so no ClassCastException can come
            // from the overlay's view type.
            View tintOverlay = ViewBindings.findChildViewById(rootView, id);
            if (tintOverlay == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only after all five lookups have succeeded. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new PuzzleViewBinding((LinearLayout) rootView, description, gameState, thumbnail, tintOverlay, title);
        }
        // For example, if the thumbnail is missing, description and gameState were already found,
        // id holds R.id.thumbnail, and the message ends with package:id/thumbnail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
