/*
 * Binds the payment_product_info_subscription layout to typed fields: two description texts, a
 * title and a price button, with no logo. inflate creates the view tree and passes it to bind,
 * which requires four children by ID and throws a NullPointerException naming the first one it
 * cannot find. The root LinearLayout is stored both in a private field, returned by getRoot, and
 * in the public rootView field.
 */
package com.evsanor.dravino.android.paymentflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.paymentflow.R;

public final class PaymentProductInfoSubscriptionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final TextView productDescription;

    @NonNull
    public final TextView productDescription2;

    @NonNull
    public final MaterialButton productPrice;

    @NonNull
    public final TextView productTitle;

    @NonNull
    public final LinearLayout rootView;

    /**
     * The two layout arguments are the same object when built by bind, so rootView_ and rootView
     * are always identical.
     */
    private PaymentProductInfoSubscriptionBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull MaterialButton materialButton, @NonNull TextView textView3, @NonNull LinearLayout linearLayout2) {
        this.rootView_ = linearLayout;
        this.productDescription = textView;
        this.productDescription2 = textView2;
        this.productPrice = materialButton;
        this.productTitle = textView3;
        this.rootView = linearLayout2;
    }

    @NonNull
    public static PaymentProductInfoSubscriptionBinding bind(@NonNull View view) {
        // Lookups run in the order description, description2, price, title. id is updated before
        // each one so the error can name the ID that failed.
        int id = R.id.product_description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.product_description2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.product_price;
                // If a view with this ID exists but is not a MaterialButton, the cast throws
                // ClassCastException instead of the missing-view error.
                MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (materialButton != null) {
                    id = R.id.product_title;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        LinearLayout linearLayout = (LinearLayout) view;
                        return new PaymentProductInfoSubscriptionBinding(linearLayout, textView, textView2, materialButton, textView3, linearLayout);
                    }
                }
            }
        }
        // Example: if both descriptions resolve but product_price is absent, id holds
        // R.id.product_price and the exception message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PaymentProductInfoSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PaymentProductInfoSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against the parent without attaching supplies matching layout parameters;
        // attachment happens only through the explicit addView when requested.
        View inflate = layoutInflater.inflate(R.layout.payment_product_info_subscription, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // This is the same instance as the public rootView field.
        return this.rootView_;
    }
}
