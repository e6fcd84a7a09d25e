/*
 * Wraps the search_suggestion_item layout, a LinearLayout root with one TextView, in an object
 * exposing that text view. Both inflate overloads create the layout and end in bind, which can
 * also be used on an existing root. bind either returns a binding whose title is non-null or
 * throws, naming the missing ID.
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
 * A view binding for {@code R.layout.search_suggestion_item}
 * @see ViewBinding
 */
public final class SearchSuggestionItemBinding implements ViewBinding {
    /**
     * The LinearLayout root, handed out only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Text view of the suggestion; the only child this binding looks up.
     */
    @NonNull
    public final TextView title;

    private SearchSuggestionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      ViewGroup parent, boolean attachToParent) {
        int attachTo = R.layout.search_suggestion_item;
        // The root is inflated detached and attached afterwards only on request, so bind always
        // receives the root itself.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchSuggestionItemBinding bind(@NonNull View rootView) {
        // Set to the title ID before the lookup so the error path can report it.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                // Requires the root to be a LinearLayout; another root type throws
                // ClassCastException.
                return new SearchSuggestionItemBinding((LinearLayout) rootView, title);
            }
            // Taken only when no title view was found.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception message ends with the resource name of R.id.title.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
