/*
 * Wraps a banner card layout: a CardView root containing an image, a text container, a
 * ConstraintLayout and two text views, each exposed as a final field. Both inflate methods inflate
 * the layout, optionally attach it by hand, and pass it to bind. bind looks up the five child ids
 * in a fixed order, builds the binding when all are found, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;

/**
 * A view binding for {@link R.layout#layout_braze_banner}, where the name of the class denotes the name of the resource file.
 */
public final class LayoutBrazeBannerBinding implements ViewBinding {
    /**
     * The CardView at the top of the layout, returned by getRoot.
     */
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final LinearLayout llTextContainer;
    /**
     * A ConstraintLayout found by the id root beneath the card. It is a different view from
     * rootView, and getRoot does not return it.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so only bind creates instances, after every view has passed its null check.
     */
    private LayoutBrazeBannerBinding(@NonNull CardView rootView, @NonNull ImageView ivBanner,
            @NonNull LinearLayout llTextContainer, @NonNull ConstraintLayout root,
            @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBanner = ivBanner;
        this.llTextContainer = llTextContainer;
        this.root = root;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBrazeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBrazeBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The local root is the inflated CardView, not the root field. false keeps it as the
        // return value, and parent must be non-null when attaching below.
        View root = inflater.inflate(R.layout.layout_braze_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run ivBanner, llTextContainer, root, tvDescription, tvTitle. If only tvTitle is
     * missing, four lookups succeed and the exception names tvTitle.
     */
    @NonNull
    public static LayoutBrazeBannerBinding bind(@NonNull View rootView) {
        // The first lookup that fails breaks out with its id left in id.
        int id;
        // Any failed lookup breaks out of this block, skipping the return and reaching the throw.
        missingId: {
            id = R.id.ivBanner;
            ImageView ivBanner = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.llTextContainer;
            LinearLayout llTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTextContainer == null) {
                break missingId;
            }

            // Resolved among the children of the card, so the layout needs a view with this id
            // below its top view.
            id = R.id.root;
            ConstraintLayout root = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only with all five views found. The root cast to CardView happens only here,
            // after the child checks.
            return new LayoutBrazeBannerBinding((CardView) rootView, ivBanner, llTextContainer,
                    root, tvDescription, tvTitle);
        }
        // Converts the int id that failed into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
