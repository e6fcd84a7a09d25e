/*
 * Binds the payment_product_info_single_onlyoption layout to typed fields. inflate builds the view
 * tree and hands it to bind, which looks up five required children by ID and throws a
 * NullPointerException naming the first one it cannot find. The resulting object holds the root
 * LinearLayout twice, privately for getRoot and in the public rootView field, plus public
 * references to the title, two description texts, the logo image and the price button.
 */
package com.evsanor.dravino.android.paymentflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.paymentflow.R;

public final class PaymentProductInfoSingleOnlyoptionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final TextView productDescription;

    @NonNull
    public final TextView productDescription2;

    @NonNull
    public final ImageView productLogo;

    @NonNull
    public final MaterialButton productPrice;

    @NonNull
    public final TextView productTitle;

    @NonNull
    public final LinearLayout rootView;

    /**
     * bind passes the same root object for both layout arguments, so rootView_ and rootView refer
     * to one view.
     */
    private PaymentProductInfoSingleOnlyoptionBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull MaterialButton materialButton, @NonNull TextView textView3, @NonNull LinearLayout linearLayout2) {
        this.rootView_ = linearLayout;
        this.productDescription = textView;
        this.productDescription2 = textView2;
        this.productLogo = imageView;
        this.productPrice = materialButton;
        this.productTitle = textView3;
        this.rootView = linearLayout2;
    }

    @NonNull
    public static PaymentProductInfoSingleOnlyoptionBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it still holds the ID that was not
        // found. Lookups run in the order description, description2, logo, price, title, and the
        // first miss stops the chain.
        int id = R.id.product_description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.product_description2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.product_logo;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.product_price;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (materialButton != null) {
                        id = R.id.product_title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // The root is cast only after every child is found, so a root that is
                            // not a LinearLayout throws ClassCastException here rather than the
                            // missing-view error.
                            LinearLayout linearLayout = (LinearLayout) view;
                            return new PaymentProductInfoSingleOnlyoptionBinding(linearLayout, textView, textView2, imageView, materialButton, textView3, linearLayout);
                        }
                    }
                }
            }
        }
        // Example: if both descriptions resolve but product_logo does not, id still equals
        // R.id.product_logo and the message ends with that resource's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PaymentProductInfoSingleOnlyoptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PaymentProductInfoSingleOnlyoptionBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build layout parameters
        // from it without adding the view; the view is added separately only when attachToParent
        // is true.
        View inflate = layoutInflater.inflate(R.layout.payment_product_info_single_onlyoption, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView_;
    }
}
