/*
 * Wraps a LinearLayout item with two text views for a count and a title, exposed as final fields.
 * Both inflate methods inflate the layout, optionally add it to a parent, and end in bind. bind
 * looks up count and then title, and returns a binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

/**
 * A view binding for {@link R.layout#local_store_book_category_item}, where the name of the class denotes the name of the resource file.
 */
public final class LocalStoreBookCategoryItemBinding implements ViewBinding {
    /**
     * The LinearLayout at the top of the item, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, after both text views are found.
     */
    private LocalStoreBookCategoryItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView count, @NonNull TextView title) {
        this.rootView = rootView;
        this.count = count;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalStoreBookCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalStoreBookCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false keeps the item's own root as the return value, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.local_store_book_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * count is looked up before title, so a layout missing both reports count.
     */
    @NonNull
    public static LocalStoreBookCategoryItemBinding bind(@NonNull View rootView) {
        // The first lookup that fails breaks out with its id left in id.
        int id;
        // A failed lookup breaks out here with its id kept in id, skipping the return.
        missingId: {
            id = R.id.count;
            TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after both children are found.
            return new LocalStoreBookCategoryItemBinding((LinearLayout) rootView, count, title);
        }
        // Turns the failed id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
