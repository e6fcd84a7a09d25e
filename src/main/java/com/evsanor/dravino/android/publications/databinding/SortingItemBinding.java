/*
 * Wraps the sorting_item layout, a FrameLayout root holding an AppCompatSpinner, in an object
 * exposing the spinner. Both inflate overloads create the view tree and call bind, which can also
 * wrap an existing root. bind returns a binding only if the spinner is found under
 * publications_sorting_spinner, and throws otherwise.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

/**
 * A view binding for {@code R.layout.sorting_item}
 * @see ViewBinding
 */
public final class SortingItemBinding implements ViewBinding {
    /**
     * The FrameLayout root returned by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found by the publications_sorting_spinner ID, the same ID the articles sorting layout uses.
     */
    @NonNull
    public final AppCompatSpinner publicationsSortingSpinner;

    private SortingItemBinding(@NonNull FrameLayout rootView,
                               @NonNull AppCompatSpinner publicationsSortingSpinner) {
        this.rootView = rootView;
        this.publicationsSortingSpinner = publicationsSortingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SortingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and no parent layout parameters apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortingItemBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        int attachTo = R.layout.sorting_item;
        // Attaching is never left to the inflater; the check below adds the root to parent only if
        // asked, and parent must then be non-null.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortingItemBinding bind(@NonNull View rootView) {
        // Holds the spinner ID so a failed lookup can be reported by name.
        int id;
        missingId: {
            id = R.id.publications_sorting_spinner;
            // The cast fails with ClassCastException if the view with this ID is not an
            // AppCompatSpinner.
            AppCompatSpinner publicationsSortingSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
            if (publicationsSortingSpinner != null) {
                // The root must be a FrameLayout for this cast to succeed.
                return new SortingItemBinding((FrameLayout) rootView, publicationsSortingSpinner);
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown when no spinner ID is found below the root.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
