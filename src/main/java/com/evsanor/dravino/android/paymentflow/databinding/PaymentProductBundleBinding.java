/*
 * Binds the payment_product_bundle layout: a LinearLayout root holding a subscribe button, a
 * RecyclerView and four text views. inflate builds the tree and passes its root to bind. bind
 * finds the six children in a fixed order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id that was not found.
 */
package com.evsanor.dravino.android.paymentflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.paymentflow.R;

public final class PaymentProductBundleBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final MaterialButton btnSubscribe;

    @androidx.annotation.NonNull
    public final TextView footer;

    /**
     * Only the reference is held here; setting up the list shown in it is left to whoever uses the
     * binding.
     */
    @androidx.annotation.NonNull
    public final RecyclerView rvIssues;

    @androidx.annotation.NonNull
    public final TextView tvDescription;

    @androidx.annotation.NonNull
    public final TextView tvPaymentInfo;

    @androidx.annotation.NonNull
    public final TextView tvTitle;

    private PaymentProductBundleBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull MaterialButton btnSubscribe,
            @androidx.annotation.NonNull TextView footer,
            @androidx.annotation.NonNull RecyclerView rvIssues,
            @androidx.annotation.NonNull TextView tvDescription,
            @androidx.annotation.NonNull TextView tvPaymentInfo,
            @androidx.annotation.NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.footer = footer;
        this.rvIssues = rvIssues;
        this.tvDescription = tvDescription;
        this.tvPaymentInfo = tvPaymentInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static PaymentProductBundleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PaymentProductBundleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout's own root, which bind treats as
        // its root; parent only supplies layout params.
        View root = inflater.inflate(R.layout.payment_product_bundle, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PaymentProductBundleBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the id of the lookup in progress, so the failure path after the block can name it.
        int id;
        missingId: {
            // The order of lookups decides which id is reported when several are missing:
            // btnSubscribe is checked first and tvTitle last.
            id = R.id.btnSubscribe;
            MaterialButton btnSubscribe = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }

            id = R.id.footer;
            TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.rvIssues;
            RecyclerView rvIssues = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvIssues == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvPaymentInfo;
            TextView tvPaymentInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentInfo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast throws a ClassCastException for any root that is not a LinearLayout,
            // and it runs only after all six children were found.
            return new PaymentProductBundleBinding((LinearLayout) rootView, btnSubscribe, footer,
                    rvIssues, tvDescription, tvPaymentInfo, tvTitle);
        }
        // For example, if only tvPaymentInfo is absent, id still equals R.id.tvPaymentInfo here,
        // and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
