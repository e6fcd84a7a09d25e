/*
 * Binds the account_product_line layout, rooted in a LinearLayout, to eighteen typed child fields.
 * Five ll containers are matched by name stem with a tv title and a tv description each, and there
 * are also a product name, a product description and a title group. inflate builds the tree and
 * hands its root to bind. bind looks up every child by id in a fixed order, throws naming the
 * first missing one, and otherwise creates an unchangeable binding whose fields are all non-null.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.accounts.R;

public final class AccountProductLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The five ll containers are separate lookups from the tv title and description fields that
     * share their name stems. bind does not verify which view contains which, so the caller's
     * changes to a container and to its texts are independent operations.
     */
    @NonNull
    public final LinearLayout llBackIssueContainer;

    @NonNull
    public final LinearLayout llBalanceContainer;

    @NonNull
    public final LinearLayout llExpirationContainer;

    @NonNull
    public final LinearLayout llPlanContainer;

    @NonNull
    public final LinearLayout llRenewContainer;

    @NonNull
    public final TextView productDescription;

    @NonNull
    public final TextView productName;

    /**
     * Typed LinearLayout rather than TextView despite sitting among the text fields, so setText is
     * not available on it without reaching its children.
     */
    @NonNull
    public final LinearLayout title;

    @NonNull
    public final TextView tvBackIssueDescription;

    @NonNull
    public final TextView tvBackIssueTitle;

    @NonNull
    public final TextView tvBalanceDescription;

    @NonNull
    public final TextView tvBalanceTitle;

    @NonNull
    public final TextView tvExpirationDescription;

    @NonNull
    public final TextView tvExpirationTitle;

    @NonNull
    public final TextView tvPlanDescription;

    @NonNull
    public final TextView tvPlanTitle;

    @NonNull
    public final TextView tvRenewDescription;

    @NonNull
    public final TextView tvRenewTitle;

    /**
     * Private and reached only from bind after all eighteen lookups succeeded. The parameter order
     * must match the call in bind, because many neighbouring parameters share the TextView or
     * LinearLayout type, and a swap would still compile but wire the wrong view.
     */
    private AccountProductLineBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llBackIssueContainer,
            @NonNull LinearLayout llBalanceContainer,
            @NonNull LinearLayout llExpirationContainer,
            @NonNull LinearLayout llPlanContainer,
            @NonNull LinearLayout llRenewContainer,
            @NonNull TextView productDescription,
            @NonNull TextView productName, @NonNull LinearLayout title,
            @NonNull TextView tvBackIssueDescription,
            @NonNull TextView tvBackIssueTitle,
            @NonNull TextView tvBalanceDescription,
            @NonNull TextView tvBalanceTitle,
            @NonNull TextView tvExpirationDescription,
            @NonNull TextView tvExpirationTitle,
            @NonNull TextView tvPlanDescription, @NonNull TextView tvPlanTitle,
            @NonNull TextView tvRenewDescription, @NonNull TextView tvRenewTitle) {
        this.rootView = rootView;
        this.llBackIssueContainer = llBackIssueContainer;
        this.llBalanceContainer = llBalanceContainer;
        this.llExpirationContainer = llExpirationContainer;
        this.llPlanContainer = llPlanContainer;
        this.llRenewContainer = llRenewContainer;
        this.productDescription = productDescription;
        this.productName = productName;
        this.title = title;
        this.tvBackIssueDescription = tvBackIssueDescription;
        this.tvBackIssueTitle = tvBackIssueTitle;
        this.tvBalanceDescription = tvBalanceDescription;
        this.tvBalanceTitle = tvBalanceTitle;
        this.tvExpirationDescription = tvExpirationDescription;
        this.tvExpirationTitle = tvExpirationTitle;
        this.tvPlanDescription = tvPlanDescription;
        this.tvPlanTitle = tvPlanTitle;
        this.tvRenewDescription = tvRenewDescription;
        this.tvRenewTitle = tvRenewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means the root's layout_ attributes are not converted into layout params.
     */
    @NonNull
    public static AccountProductLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountProductLineBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the returned view is this layout's root. The parent
        // only supplies layout params, and when attachToParent is true it must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.account_product_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws with the root already added to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout under which each of the eighteen ids resolves to a view of
     * the declared class. A missing id triggers the NullPointerException below, and a view of
     * another class makes its typed assignment throw ClassCastException.
     */
    @NonNull
    public static AccountProductLineBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example of the fixed order: a tree lacking tvPlanTitle and tvRenewTitle passes the first
        // fifteen checks, breaks with id at R.id.tvPlanTitle, and reports only that one.
        missingId: {
            id = R.id.llBackIssueContainer;
            LinearLayout llBackIssueContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBackIssueContainer == null) {
                break missingId;
            }

            id = R.id.llBalanceContainer;
            LinearLayout llBalanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (llBalanceContainer == null) {
                break missingId;
            }

            id = R.id.llExpirationContainer;
            LinearLayout llExpirationContainer = ViewBindings.findChildViewById(rootView, id);
            if (llExpirationContainer == null) {
                break missingId;
            }

            id = R.id.llPlanContainer;
            LinearLayout llPlanContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPlanContainer == null) {
                break missingId;
            }

            id = R.id.llRenewContainer;
            LinearLayout llRenewContainer = ViewBindings.findChildViewById(rootView, id);
            if (llRenewContainer == null) {
                break missingId;
            }

            id = R.id.product_description;
            TextView productDescription = ViewBindings.findChildViewById(rootView, id);
            if (productDescription == null) {
                break missingId;
            }

            id = R.id.product_name;
            TextView productName = ViewBindings.findChildViewById(rootView, id);
            if (productName == null) {
                break missingId;
            }

            id = R.id.title;
            LinearLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvBackIssueDescription;
            TextView tvBackIssueDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvBackIssueDescription == null) {
                break missingId;
            }

            id = R.id.tvBackIssueTitle;
            TextView tvBackIssueTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBackIssueTitle == null) {
                break missingId;
            }

            id = R.id.tvBalanceDescription;
            TextView tvBalanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceDescription == null) {
                break missingId;
            }

            id = R.id.tvBalanceTitle;
            TextView tvBalanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBalanceTitle == null) {
                break missingId;
            }

            id = R.id.tvExpirationDescription;
            TextView tvExpirationDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvExpirationDescription == null) {
                break missingId;
            }

            id = R.id.tvExpirationTitle;
            TextView tvExpirationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExpirationTitle == null) {
                break missingId;
            }

            id = R.id.tvPlanDescription;
            TextView tvPlanDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanDescription == null) {
                break missingId;
            }

            id = R.id.tvPlanTitle;
            TextView tvPlanTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanTitle == null) {
                break missingId;
            }

            id = R.id.tvRenewDescription;
            TextView tvRenewDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvRenewDescription == null) {
                break missingId;
            }

            id = R.id.tvRenewTitle;
            TextView tvRenewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRenewTitle == null) {
                break missingId;
            }

            // Only reached when all eighteen lookups returned non-null; the LinearLayout cast is
            // the last check and throws ClassCastException for any other root class.
            return new AccountProductLineBinding((LinearLayout) rootView, llBackIssueContainer,
                    llBalanceContainer, llExpirationContainer, llPlanContainer, llRenewContainer,
                    productDescription, productName, title, tvBackIssueDescription,
                    tvBackIssueTitle, tvBalanceDescription, tvBalanceTitle, tvExpirationDescription,
                    tvExpirationTitle, tvPlanDescription, tvPlanTitle, tvRenewDescription,
                    tvRenewTitle);
        }
        // Converts the id captured at the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Same failure type as the other bindings: a NullPointerException carrying the id name,
        // never a null return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
