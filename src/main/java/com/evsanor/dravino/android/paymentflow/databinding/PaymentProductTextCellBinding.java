/*
 * Binds the payment_product_text_cell layout: a root FrameLayout, a MaterialButton, and top and
 * bottom divider views held as plain View. bind requires bottom_divider, button and top_divider in
 * that order and throws a NullPointerException naming the first one absent. inflate builds the
 * tree and delegates to bind. As in the other bindings, the root is kept in both a private field
 * for getRoot and a public rootView field.
 */
package com.evsanor.dravino.android.paymentflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.paymentflow.R;

public final class PaymentProductTextCellBinding implements ViewBinding {

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    private final FrameLayout rootView_;

    @NonNull
    public final View topDivider;

    private PaymentProductTextCellBinding(@NonNull FrameLayout frameLayout, @NonNull View view, @NonNull MaterialButton materialButton, @NonNull FrameLayout frameLayout2, @NonNull View view2) {
        this.rootView_ = frameLayout;
        this.bottomDivider = view;
        this.button = materialButton;
        this.rootView = frameLayout2;
        this.topDivider = view2;
    }

    @NonNull
    public static PaymentProductTextCellBinding bind(@NonNull View view) {
        int id = R.id.bottom_divider;
        // The dividers are not cast, so any View type with this ID satisfies the check.
        View bottomDividerView = ViewBindings.findChildViewById(view, id);
        if (bottomDividerView != null) {
            id = R.id.button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (materialButton != null) {
                // The root is cast before the top_divider lookup, so a root that is not a
                // FrameLayout throws ClassCastException even when top_divider is also missing.
                FrameLayout frameLayout = (FrameLayout) view;
                id = R.id.top_divider;
                View topDividerView = ViewBindings.findChildViewById(view, id);
                if (topDividerView != null) {
                    return new PaymentProductTextCellBinding(frameLayout, bottomDividerView, materialButton, frameLayout, topDividerView);
                }
            }
        }
        // Example: if bottom_divider and button resolve but top_divider does not, id holds
        // R.id.top_divider and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PaymentProductTextCellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PaymentProductTextCellBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout parameters here; the view joins it just through the
        // addView below when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.payment_product_text_cell, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView_;
    }
}
