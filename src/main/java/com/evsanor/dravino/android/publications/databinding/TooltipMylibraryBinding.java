/*
 * Binds the tooltip_mylibrary layout, a RelativeLayout root holding three ToolTipView children,
 * and exposes each as a public final field. bind searches for the three ids in a fixed order
 * inside a labelled block and builds the instance only when all are found; the first missing one
 * ends the block and is named in a NullPointerException. The inflate overloads all funnel into
 * bind, so instances come only from a successful pass.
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

public final class TooltipMylibraryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ToolTipView tipsAdvice;

    @NonNull
    public final ToolTipView tipsLeftPanel;

    @NonNull
    public final ToolTipView tipsViewModes;

    private TooltipMylibraryBinding(@NonNull RelativeLayout rootView,
            @NonNull ToolTipView tipsAdvice, @NonNull ToolTipView tipsLeftPanel,
            @NonNull ToolTipView tipsViewModes) {
        this.rootView = rootView;
        this.tipsAdvice = tipsAdvice;
        this.tipsLeftPanel = tipsLeftPanel;
        this.tipsViewModes = tipsViewModes;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipMylibraryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipMylibraryBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here; attaching is done by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.tooltip_mylibrary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipMylibraryBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup so that, on a break, it names the view that was not
        // found; for example, if tipsAdvice is found but tipsLeftPanel is not, the message names
        // tipsLeftPanel and tipsViewModes is never searched.
        missingId: {
            id = R.id.tipsAdvice;
            ToolTipView tipsAdvice = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsAdvice == null) {
                break missingId;
            }

            id = R.id.tipsLeftPanel;
            ToolTipView tipsLeftPanel = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsLeftPanel == null) {
                break missingId;
            }

            id = R.id.tipsViewModes;
            ToolTipView tipsViewModes = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsViewModes == null) {
                break missingId;
            }

            return new TooltipMylibraryBinding((RelativeLayout) rootView, tipsAdvice, tipsLeftPanel,
                    tipsViewModes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
