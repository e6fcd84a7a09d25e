/*
 * Wraps the item_bundle_issue layout, whose root is itself the ImageView. bind casts that root
 * with no child lookups, so getRoot and ivThumbnail return the same view.
 */
package com.evsanor.dravino.android.paymentflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.dravino.android.paymentflow.R;

public final class ItemBundleIssueBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView ivThumbnail;

    private ItemBundleIssueBinding(@NonNull ImageView rootView, @NonNull ImageView ivThumbnail) {
        this.rootView = rootView;
        this.ivThumbnail = ivThumbnail;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBundleIssueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBundleIssueBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bundle_issue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBundleIssueBinding bind(@NonNull View rootView) {
        // Checked explicitly because no child lookup exists here that would otherwise fail first;
        // the message names the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws a ClassCastException if the layout's root is not an ImageView; the same
        // object is then stored in both fields.
        ImageView ivThumbnail = (ImageView) rootView;

        return new ItemBundleIssueBinding((ImageView) rootView, ivThumbnail);
    }
}
