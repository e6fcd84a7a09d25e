/*
 * Wraps the sorting_spinner_item layout, whose root is itself a TextView, in an object that
 * exposes that view twice: as the root and as text1. No child lookups are made, so bind only casts
 * the root and cannot report a missing ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.publications.R;

/**
 * A view binding for {@code R.layout.sorting_spinner_item}
 * @see ViewBinding
 */
public final class SortingSpinnerItemBinding implements ViewBinding {
    /**
     * Same object as text1, since the layout consists of a single TextView.
     */
    @NonNull
    private final TextView rootView;

    /**
     * Alias of the root, so text set here is the root's own text.
     */
    @NonNull
    public final TextView text1;

    private SortingSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static SortingSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached root with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SortingSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    ViewGroup parent, boolean attachToParent) {
        int attachTo = R.layout.sorting_spinner_item;
        // Inflated without attaching; the root is added to parent below only when requested.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SortingSpinnerItemBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" instead of failing later at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is used directly rather than searched for; the cast throws ClassCastException
        // if the root is not a TextView.
        TextView text1 = (TextView) rootView;

        return new SortingSpinnerItemBinding((TextView) rootView, text1);
    }
}
