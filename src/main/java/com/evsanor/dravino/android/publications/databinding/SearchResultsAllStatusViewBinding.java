/*
 * Binds the search results status layout, a LinearLayout root with a button, a progress bar and a
 * text view exposed as typed fields. bind checks the button, then the progress bar, then the text,
 * and throws naming the first one that is absent. Both inflate overloads end in bind.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.publications.R;

public final class SearchResultsAllStatusViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton loadingStatusViewButton;

    @NonNull
    public final ProgressBar loadingStatusViewProgress;

    @NonNull
    public final TextView loadingStatusViewText;

    private SearchResultsAllStatusViewBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton loadingStatusViewButton,
            @NonNull ProgressBar loadingStatusViewProgress, @NonNull TextView loadingStatusViewText) {
        this.rootView = rootView;
        this.loadingStatusViewButton = loadingStatusViewButton;
        this.loadingStatusViewProgress = loadingStatusViewProgress;
        this.loadingStatusViewText = loadingStatusViewText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultsAllStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultsAllStatusViewBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating detached then optionally calling addView keeps the returned root as this
        // layout rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.search_results_all_status_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultsAllStatusViewBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so whichever lookup breaks leaves its own ID behind for
        // the error message.
        missingId: {
            id = R.id.loading_status_view_button;
            MaterialButton loadingStatusViewButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (loadingStatusViewButton == null) {
                break missingId;
            }

            id = R.id.loading_status_view_progress;
            ProgressBar loadingStatusViewProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingStatusViewProgress == null) {
                break missingId;
            }

            id = R.id.loading_status_view_text;
            TextView loadingStatusViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingStatusViewText == null) {
                break missingId;
            }

            // Runs only when all three children were found. The root must be a LinearLayout or
            // this cast throws ClassCastException.
            return new SearchResultsAllStatusViewBinding((LinearLayout) rootView,
                    loadingStatusViewButton, loadingStatusViewProgress, loadingStatusViewText);
        }
        // For example, if only the text view is missing, the button and progress bar were found
        // first, id holds R.id.loading_status_view_text, and the message ends with
        // package:id/loading_status_view_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
