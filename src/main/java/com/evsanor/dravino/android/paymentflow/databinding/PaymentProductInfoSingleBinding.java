/*
 * Binds the payment_product_info_single layout to typed fields in the same way as the other
 * product bindings. inflate creates the tree and hands its root to bind, which resolves the
 * children in a fixed order and returns a binding only when all of them are present. The
 * LinearLayout root is stored in both root and rootView, so getRoot and rootView always give the
 * same view. bind can also be called on a tree inflated elsewhere, as long as its root is a
 * LinearLayout and these ids resolve to the expected view types.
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

/**
 * Same shape as the Google variant plus three more children: goPremium, dravinoCell and
 * productDescription2. All seven children are required, and bind throws if any one is absent.
 */
public final class PaymentProductInfoSingleBinding implements ViewBinding {
    /**
     * Value returned by getRoot, and the same object as the public rootView field.
     */
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final TextView goPremium;

    /**
     * Looked up as a LinearLayout; a view of any other type under that id makes the cast in bind
     * throw a ClassCastException.
     */
    @androidx.annotation.NonNull
    public final LinearLayout dravinoCell;

    @androidx.annotation.NonNull
    public final TextView productDescription;

    @androidx.annotation.NonNull
    public final TextView productDescription2;

    @androidx.annotation.NonNull
    public final ImageView productLogo;

    @androidx.annotation.NonNull
    public final MaterialButton productPrice;

    @androidx.annotation.NonNull
    public final TextView productTitle;

    /**
     * Set from the cast root in bind, not from a lookup, so it always equals root.
     */
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    private PaymentProductInfoSingleBinding(@androidx.annotation.NonNull LinearLayout root,
            @androidx.annotation.NonNull TextView goPremium,
            @androidx.annotation.NonNull LinearLayout dravinoCell,
            @androidx.annotation.NonNull TextView productDescription,
            @androidx.annotation.NonNull TextView productDescription2,
            @androidx.annotation.NonNull ImageView productLogo,
            @androidx.annotation.NonNull MaterialButton productPrice,
            @androidx.annotation.NonNull TextView productTitle,
            @androidx.annotation.NonNull LinearLayout rootView) {
        this.root = root;
        this.goPremium = goPremium;
        this.dravinoCell = dravinoCell;
        this.productDescription = productDescription;
        this.productDescription2 = productDescription2;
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
    public static PaymentProductInfoSingleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PaymentProductInfoSingleBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the return value as this layout's own root even when a parent is
        // given, which bind needs because it treats its argument as the root.
        View root = inflater.inflate(R.layout.payment_product_info_single, parent, false);
        // parent must be non-null when this is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PaymentProductInfoSingleBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Any lookup that returns null leaves this block early, with id still set to that lookup's
        // id.
        missingId: {
            // go_premium is checked first, so if it and product_title are both missing, the
            // message names go_premium.
            id = R.id.go_premium;
            TextView goPremium = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (goPremium == null) {
                break missingId;
            }

            id = R.id.dravino_cell;
            LinearLayout dravinoCell = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dravinoCell == null) {
                break missingId;
            }

            // From here on, the lookups use the same R.id constants as the Google binding, so
            // those fields come from views with matching ids in both layouts.
            id = R.id.product_description;
            TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productDescription == null) {
                break missingId;
            }

            id = R.id.product_description2;
            TextView productDescription2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productDescription2 == null) {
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

            // The root is cast rather than looked up; a root that is not a LinearLayout throws a
            // ClassCastException here, after all seven children were found.
            LinearLayout rootView2 = (LinearLayout) rootView;

            // The same cast root fills both the root and the rootView parameters, which is why the
            // two fields are identical.
            return new PaymentProductInfoSingleBinding((LinearLayout) rootView, goPremium,
                    dravinoCell, productDescription, productDescription2, productLogo,
                    productPrice, productTitle, rootView2);
        }
        // Resource name of the failed id; for example, it ends in id/product_description2 when
        // only the second description is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
