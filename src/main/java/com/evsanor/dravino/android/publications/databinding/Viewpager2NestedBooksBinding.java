/*
 * Binds the viewpager2_nested_books layout, whose root is a NestedScrollableHost wrapping a
 * RecyclerView, and exposes that RecyclerView as nestedBooksCarousel. Both inflate overloads
 * inflate the layout and pass the result to bind, which finds the RecyclerView by id, casts the
 * root, and throws a NullPointerException naming the id if the child is absent.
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

public final class Viewpager2NestedBooksBinding implements ViewBinding {
    @NonNull
    private final NestedScrollableHost rootView;

    @NonNull
    public final RecyclerView nestedBooksCarousel;

    private Viewpager2NestedBooksBinding(@NonNull NestedScrollableHost rootView,
            @NonNull RecyclerView nestedBooksCarousel) {
        this.rootView = rootView;
        this.nestedBooksCarousel = nestedBooksCarousel;
    }

    @Override
    @NonNull
    public NestedScrollableHost getRoot() {
        return rootView;
    }

    @NonNull
    public static Viewpager2NestedBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Viewpager2NestedBooksBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false here keeps the returned view as this layout's root, with parent used for layout
        // parameters; attaching happens via addView, which needs parent non-null.
        View root = inflater.inflate(R.layout.viewpager2_nested_books, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Viewpager2NestedBooksBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nested_books_carousel;
            RecyclerView nestedBooksCarousel = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (nestedBooksCarousel == null) {
                break missingId;
            }

            // The root cast requires the top element to be a NestedScrollableHost, the type
            // getRoot returns; another root type throws ClassCastException.
            return new Viewpager2NestedBooksBinding((NestedScrollableHost) rootView,
                    nestedBooksCarousel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
