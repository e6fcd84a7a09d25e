/*
 * Holds typed references to the root RelativeLayout of the tooltip_localstore layout and its
 * single ToolTipView. Both inflate overloads end in bind, which looks the child up by id and
 * throws if it is absent, so any instance has both fields set.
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

public final class TooltipLocalstoreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ToolTipView tipsFree;

    private TooltipLocalstoreBinding(@NonNull RelativeLayout rootView,
            @NonNull ToolTipView tipsFree) {
        this.rootView = rootView;
        this.tipsFree = tipsFree;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipLocalstoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipLocalstoreBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root and uses parent only for layout
        // parameters; the root is added to parent separately, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.tooltip_localstore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipLocalstoreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tipsFree;
            ToolTipView tipsFree = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsFree == null) {
                break missingId;
            }

            return new TooltipLocalstoreBinding((RelativeLayout) rootView, tipsFree);
        }
        // Reached only through the break; id still holds R.id.tipsFree, and its resource name
        // becomes the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
