/*
 * Binds the channel_items_private layout, a LinearLayout root with a single title view, to typed
 * fields. inflate builds the tree and passes it to bind, which either returns the binding or
 * throws a NullPointerException when title is missing.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ChannelItemsPrivateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    private ChannelItemsPrivateBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelItemsPrivateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelItemsPrivateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached separately rather than by the inflater, so bind receives the
        // layout's own root; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.channel_items_private, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelItemsPrivateBinding bind(@NonNull View rootView) {
        // With only one lookup there is nothing to skip past, so the failure is handled inline
        // instead of through a labeled block.
        int id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            // Example: a root without a title child produces a message naming the title resource
            // in package:id/title form.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a LinearLayout throws a ClassCastException here.
        return new ChannelItemsPrivateBinding((LinearLayout) rootView, title);
    }
}
