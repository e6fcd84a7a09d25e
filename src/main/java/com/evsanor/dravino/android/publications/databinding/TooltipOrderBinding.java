/*
 * Binds the tooltip_order layout: a RelativeLayout root with two ToolTipView children,
 * tipsAutodelivery and tipsFavorites. Instances are built only by bind, which the inflate
 * overloads call after inflating, and bind checks the children in declaration order before calling
 * the private constructor.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.tooltips.ToolTipView;

public final class TooltipOrderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ToolTipView tipsAutodelivery;

    @NonNull
    public final ToolTipView tipsFavorites;

    private TooltipOrderBinding(@NonNull RelativeLayout rootView,
            @NonNull ToolTipView tipsAutodelivery, @NonNull ToolTipView tipsFavorites) {
        this.rootView = rootView;
        this.tipsAutodelivery = tipsAutodelivery;
        this.tipsFavorites = tipsFavorites;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipOrderBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return this layout's root while still taking layout
        // parameters from parent; the separate addView keeps that root as the value handed to
        // bind.
        View root = inflater.inflate(R.layout.tooltip_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipOrderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tipsAutodelivery;
            ToolTipView tipsAutodelivery = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsAutodelivery == null) {
                break missingId;
            }

            id = R.id.tipsFavorites;
            ToolTipView tipsFavorites = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsFavorites == null) {
                break missingId;
            }

            // Both children are known non-null here, matching the @NonNull fields; the root cast
            // assumes a RelativeLayout top element.
            return new TooltipOrderBinding((RelativeLayout) rootView, tipsAutodelivery,
                    tipsFavorites);
        }
        // id is whichever of the two identifiers was searched last, so if tipsAutodelivery is
        // missing the message names it even when tipsFavorites would also be missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
