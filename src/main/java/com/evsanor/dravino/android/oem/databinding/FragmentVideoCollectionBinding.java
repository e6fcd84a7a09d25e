/*
 * Binds the fragment_video_collection layout, rooted in a FrameLayout, into six typed view fields.
 * inflate builds the tree and passes its root to bind. bind looks up five required ids in order
 * and uses the root itself for the root field, so that field and getRoot() return the same view.
 * The first missing id ends binding with a NullPointerException naming it.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class FragmentVideoCollectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Same object as the private rootView returned by getRoot.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    private FragmentVideoCollectionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
                                           @NonNull ImageView ivLogo, @NonNull RecyclerView recyclerView,
                                           @NonNull FrameLayout root, @NonNull Toolbar toolbar,
                                           @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivLogo = ivLogo;
        this.recyclerView = recyclerView;
        this.root = root;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoCollectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, not parent; parent must be
        // non-null when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_video_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoCollectionBinding bind(@NonNull View rootView) {
        int id;
        // Left early when a required view is missing; id then holds the missing view's id.
        missingId:
        {
            // Checked in this order; if iv_back and tv_title are both absent, only iv_back is
            // named.
            id = R.id.iv_back;
            ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // No lookup for root: the root view is used directly, so its FrameLayout cast can fail
            // before toolbar and tv_title are checked.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new FragmentVideoCollectionBinding((FrameLayout) rootView, ivBack, ivLogo, recyclerView, root,
                    toolbar, tvTitle);
        }
        // Converts the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
