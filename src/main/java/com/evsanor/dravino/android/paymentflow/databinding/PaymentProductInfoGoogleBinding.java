/*
 * Binds the payment_product_info_google layout: four children found by id, plus the LinearLayout
 * root. bind looks up the description, logo, price button and title in that order and builds the
 * binding only if all four exist; otherwise it throws, naming the first missing id. The root view
 * is kept twice, privately as root for getRoot and publicly as rootView, and both hold the same
 * object.
 */
package com.evsanor.dravino.android.paymentflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.paymentflow.R;

public final class PaymentProductInfoGoogleBinding implements ViewBinding {
    /**
     * Same view object as the public rootView field; getRoot reads this one.
     */
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final TextView productDescription;

    @androidx.annotation.NonNull
    public final ImageView productLogo;

    /**
     * Typed as a MaterialButton rather than a text view, so a product_price child of any other
     * type makes the cast in bind throw a ClassCastException.
     */
    @androidx.annotation.NonNull
    public final MaterialButton productPrice;

    @androidx.annotation.NonNull
    public final TextView productTitle;

    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    private PaymentProductInfoGoogleBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull TextView productDescription,
            @androidx.annotation.NonNull ImageView productLogo,
            @androidx.annotation.NonNull MaterialButton productPrice,
            @androidx.annotation.NonNull TextView productTitle,
            @androidx.annotation.NonNull LinearLayout rootView) {
        this.root = root;
        this.productDescription = productDescription;
        this.productLogo = productLogo;
        this.productPrice = productPrice;
        this.productTitle = productTitle;
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static PaymentProductInfoGoogleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PaymentProductInfoGoogleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.payment_product_info_google, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PaymentProductInfoGoogleBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.product_description;
            TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productDescription == null) {
                break missingId;
            }

            id = R.id.product_logo;
            ImageView productLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (productLogo == null) {
                break missingId;
            }

            id = R.id.product_price;
            MaterialButton productPrice = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (productPrice == null) {
                break missingId;
            }

            id = R.id.product_title;
            TextView productTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productTitle == null) {
                break missingId;
            }

            // The root is exposed through the public rootView field without a lookup, since the
            // lookups above search only its children; it is the same object passed as root.
            LinearLayout rootView2 = (LinearLayout) rootView;

            return new PaymentProductInfoGoogleBinding((LinearLayout) rootView, productDescription,
                    productLogo, productPrice, productTitle, rootView2);
        }
        // Only reached through a break, when id holds the id of the failed lookup, e.g.
        // R.id.product_logo if the logo is the first view absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
