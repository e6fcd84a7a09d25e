/*
 * Binds the tooltip_localstore_details layout: a RelativeLayout root with one ToolTipView under
 * the id tipsBreadcrumbs. The one-argument inflate delegates to the three-argument form with no
 * parent, which inflates and then calls bind, so every route to an instance passes the same null
 * check.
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

public final class TooltipLocalstoreDetailsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ToolTipView tipsBreadcrumbs;

    private TooltipLocalstoreDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull ToolTipView tipsBreadcrumbs) {
        this.rootView = rootView;
        this.tipsBreadcrumbs = tipsBreadcrumbs;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TooltipLocalstoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TooltipLocalstoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tooltip_localstore_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TooltipLocalstoreDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tipsBreadcrumbs;
            // The lookup searches beneath rootView; a view with this id but another type fails the
            // cast with ClassCastException instead of reaching the null check.
            ToolTipView tipsBreadcrumbs = (ToolTipView) ViewBindings.findChildViewById(rootView, id);
            if (tipsBreadcrumbs == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top element is a RelativeLayout, matching the
            // type returned by getRoot.
            return new TooltipLocalstoreDetailsBinding((RelativeLayout) rootView, tipsBreadcrumbs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
