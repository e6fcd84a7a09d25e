/*
 * Binds the premium_landing_single_issue_cell layout: a date text, a title text and an
 * OrderImageView. bind requires these three children by ID and throws a NullPointerException
 * naming the first missing one. inflate builds the tree and delegates to bind. Unlike the other
 * bindings, the root LinearLayout is kept only in a private field, so callers reach it through
 * getRoot.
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

import com.evsanor.dravino.android.paymentflow.R;
import com.evsanor.dravino.android.view.OrderImageView;

public final class PremiumLandingSingleIssueCellBinding implements ViewBinding {

    @NonNull
    public final TextView date;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OrderImageView singleIssueImage;

    @NonNull
    public final TextView title;

    private PremiumLandingSingleIssueCellBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull OrderImageView orderImageView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.date = textView;
        this.singleIssueImage = orderImageView;
        this.title = textView2;
    }

    @NonNull
    public static PremiumLandingSingleIssueCellBinding bind(@NonNull View view) {
        // Lookups run in the order date, single_issue_image, title. id is updated before each one
        // so the error names the ID that failed.
        int id = R.id.date;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.single_issue_image;
            // A view with this ID that is not an OrderImageView throws ClassCastException rather
            // than the missing-view error.
            OrderImageView orderImageView = (OrderImageView) ViewBindings.findChildViewById(view, id);
            if (orderImageView != null) {
                id = R.id.title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    // The root is cast only after all three children are found.
                    return new PremiumLandingSingleIssueCellBinding((LinearLayout) view, textView, orderImageView, textView2);
                }
            }
        }
        // Example: if date and single_issue_image resolve but title does not, id equals R.id.title
        // and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PremiumLandingSingleIssueCellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PremiumLandingSingleIssueCellBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent without attaching gives the view layout parameters that fit that
        // parent; the view is added only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.premium_landing_single_issue_cell, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
