/*
 * Binds the viewpager2_nested_interests layout: a NestedScrollableHost root wrapping one
 * RecyclerView, exposed as nestedInterestsCarousel. Every route to an instance goes through bind,
 * which the inflate overloads call after inflating; bind only constructs the object once the
 * RecyclerView has been found, so both fields are non-null.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.reading.nativeflow.views.NestedScrollableHost;

public final class Viewpager2NestedInterestsBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    @NonNull
    public final RecyclerView nestedInterestsCarousel;

    private Viewpager2NestedInterestsBinding(@NonNull NestedScrollableHost rootView,
            @NonNull RecyclerView nestedInterestsCarousel) {
        this.rootView = rootView;
        this.nestedInterestsCarousel = nestedInterestsCarousel;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static Viewpager2NestedInterestsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Viewpager2NestedInterestsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.viewpager2_nested_interests, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Viewpager2NestedInterestsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nested_interests_carousel;
            // The id is searched beneath rootView; a view carrying it that is not a RecyclerView
            // fails the cast with ClassCastException instead of producing the missing-view
            // message.
            RecyclerView nestedInterestsCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (nestedInterestsCarousel == null) {
                break missingId;
            }

            return new Viewpager2NestedInterestsBinding((NestedScrollableHost) rootView,
                    nestedInterestsCarousel);
        }
        // Only reached through the break, with id still R.id.nested_interests_carousel;
        // getResourceName expands it to its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
