/*
 * Binds the puzzles list screen layout, a CoordinatorLayout root holding a toolbar, a search icon,
 * a description, a progress bar and a puzzle RecyclerView. bind looks up these children in the
 * order description, progress, puzzleList, searchIcon, toolbar. It throws naming the first one it
 * cannot find. Both inflate overloads delegate to bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

public final class PuzzlesListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView puzzleList;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final Toolbar toolbar;

    private PuzzlesListBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView description,
            @NonNull ProgressBar progress, @NonNull RecyclerView puzzleList,
            @NonNull ImageView searchIcon, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.description = description;
        this.progress = progress;
        this.puzzleList = puzzleList;
        this.searchIcon = searchIcon;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PuzzlesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PuzzlesListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating detached means bind gets the CoordinatorLayout itself rather than the parent.
        // The root is attached afterwards only if asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.puzzles_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PuzzlesListBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup first records its ID in id, so breaking out of this block hands the failing
        // ID to the exception below.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.puzzleList;
            RecyclerView puzzleList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (puzzleList == null) {
                break missingId;
            }

            id = R.id.searchIcon;
            ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The cast expects the androidx appcompat Toolbar. A view with this ID of another
            // Toolbar class would throw ClassCastException rather than be reported as missing.
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five children exist. The root must be a CoordinatorLayout, or
            // this cast throws.
            return new PuzzlesListBinding((CoordinatorLayout) rootView, description, progress,
                    puzzleList, searchIcon, toolbar);
        }
        // For example, if the progress bar is absent, id holds R.id.progress, and the message ends
        // with package:id/progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
