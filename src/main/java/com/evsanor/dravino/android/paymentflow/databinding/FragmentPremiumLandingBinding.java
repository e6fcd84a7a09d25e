/*
 * Holds direct references to the views of the fragment_premium_landing layout, so callers reach
 * them as typed fields instead of searching by id. Either inflate method builds the view tree from
 * that layout and hands its root to bind. bind looks up each required child by id in a fixed order
 * and builds the instance only when every one is found; otherwise it throws, naming the first id
 * that came back null. The root must be a LinearLayout, and it is stored twice: as the value of
 * getRoot and as goPremiumRoot. All fields are final, so a binding keeps pointing at the views it
 * was built from.
 */
package com.evsanor.dravino.android.paymentflow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.evsanor.dravino.android.paymentflow.R;

/**
 * Each public field is one required view from the layout, and none is optional, which is why bind
 * refuses to build an instance when any of them is absent.
 */
public final class FragmentPremiumLandingBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns; bind passes this same view object to
     * goPremiumRoot as well.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final MaterialButton btnOrderBtnOk;

    @androidx.annotation.NonNull
    public final MaterialButton btnSeeAllPaymentOptions;

    @androidx.annotation.NonNull
    public final FrameLayout flIssueImageContainer;

    /**
     * Not found by a child lookup: bind takes it from the root view itself, so it is the same
     * object getRoot returns, and a change made through one is seen through the other.
     */
    @androidx.annotation.NonNull
    public final LinearLayout goPremiumRoot;

    @androidx.annotation.NonNull
    public final LinearLayout llGoPremiumAd1Container;

    @androidx.annotation.NonNull
    public final LinearLayout llGoPremiumAd2Container;

    @androidx.annotation.NonNull
    public final LinearLayout llGoPremiumAd3Container;

    @androidx.annotation.NonNull
    public final LinearLayout llGoPremiumContainer;

    @androidx.annotation.NonNull
    public final LinearLayout llProductsView;

    @androidx.annotation.NonNull
    public final ProgressBar productsLoadingView;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final TextView toolbarTitle;

    @androidx.annotation.NonNull
    public final TextView tvGoPremium;

    @androidx.annotation.NonNull
    public final TextView tvGoPremiumAd1;

    @androidx.annotation.NonNull
    public final ImageView tvGoPremiumAd1Icon;

    @androidx.annotation.NonNull
    public final TextView tvGoPremiumAd2;

    @androidx.annotation.NonNull
    public final ImageView tvGoPremiumAd2Icon;

    @androidx.annotation.NonNull
    public final TextView tvGoPremiumAd2Line2;

    @androidx.annotation.NonNull
    public final TextView tvGoPremiumAd3;

    @androidx.annotation.NonNull
    public final ImageView tvGoPremiumAd3Icon;

    @androidx.annotation.NonNull
    public final TextView tvProductFooter;

    @androidx.annotation.NonNull
    public final TextView tvProductTitle;

    @androidx.annotation.NonNull
    public final TextView tvRecoverPurchases;

    /**
     * Private, so bind is the only way to build an instance, and bind calls it only after every
     * lookup has returned a view; every field is therefore non-null in any instance that exists.
     */
    private FragmentPremiumLandingBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull MaterialButton btnOrderBtnOk,
            @androidx.annotation.NonNull MaterialButton btnSeeAllPaymentOptions,
            @androidx.annotation.NonNull FrameLayout flIssueImageContainer,
            @androidx.annotation.NonNull LinearLayout goPremiumRoot,
            @androidx.annotation.NonNull LinearLayout llGoPremiumAd1Container,
            @androidx.annotation.NonNull LinearLayout llGoPremiumAd2Container,
            @androidx.annotation.NonNull LinearLayout llGoPremiumAd3Container,
            @androidx.annotation.NonNull LinearLayout llGoPremiumContainer,
            @androidx.annotation.NonNull LinearLayout llProductsView,
            @androidx.annotation.NonNull ProgressBar productsLoadingView,
            @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull TextView toolbarTitle,
            @androidx.annotation.NonNull TextView tvGoPremium,
            @androidx.annotation.NonNull TextView tvGoPremiumAd1,
            @androidx.annotation.NonNull ImageView tvGoPremiumAd1Icon,
            @androidx.annotation.NonNull TextView tvGoPremiumAd2,
            @androidx.annotation.NonNull ImageView tvGoPremiumAd2Icon,
            @androidx.annotation.NonNull TextView tvGoPremiumAd2Line2,
            @androidx.annotation.NonNull TextView tvGoPremiumAd3,
            @androidx.annotation.NonNull ImageView tvGoPremiumAd3Icon,
            @androidx.annotation.NonNull TextView tvProductFooter,
            @androidx.annotation.NonNull TextView tvProductTitle,
            @androidx.annotation.NonNull TextView tvRecoverPurchases) {
        this.rootView = rootView;
        this.btnOrderBtnOk = btnOrderBtnOk;
        this.btnSeeAllPaymentOptions = btnSeeAllPaymentOptions;
        this.flIssueImageContainer = flIssueImageContainer;
        this.goPremiumRoot = goPremiumRoot;
        this.llGoPremiumAd1Container = llGoPremiumAd1Container;
        this.llGoPremiumAd2Container = llGoPremiumAd2Container;
        this.llGoPremiumAd3Container = llGoPremiumAd3Container;
        this.llGoPremiumContainer = llGoPremiumContainer;
        this.llProductsView = llProductsView;
        this.productsLoadingView = productsLoadingView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.tvGoPremium = tvGoPremium;
        this.tvGoPremiumAd1 = tvGoPremiumAd1;
        this.tvGoPremiumAd1Icon = tvGoPremiumAd1Icon;
        this.tvGoPremiumAd2 = tvGoPremiumAd2;
        this.tvGoPremiumAd2Icon = tvGoPremiumAd2Icon;
        this.tvGoPremiumAd2Line2 = tvGoPremiumAd2Line2;
        this.tvGoPremiumAd3 = tvGoPremiumAd3;
        this.tvGoPremiumAd3Icon = tvGoPremiumAd3Icon;
        this.tvProductFooter = tvProductFooter;
        this.tvProductTitle = tvProductTitle;
        this.tvRecoverPurchases = tvRecoverPurchases;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument inflate with a null parent and no attaching; with no
     * container the inflater has nothing to build layout params from, so the caller must place the
     * returned root in a view group itself.
     */
    @androidx.annotation.NonNull
    public static FragmentPremiumLandingBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentPremiumLandingBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root
        // rather than the parent, which is what bind expects; the parent, when given, only lets
        // the inflater build matching layout params.
        View root = inflater.inflate(R.layout.fragment_premium_landing, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView above, so a layout missing a required child throws only
        // after its root has been added to parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentPremiumLandingBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set just before each lookup, so when the block below is left early it still holds the id
        // that failed; Java accepts it uninitialized here because every break comes after an
        // assignment.
        int id;
        // Labeled block used as a single failure exit: any null lookup breaks out to the exception
        // after the block, and the success path returns from inside it.
        missingId: {
            // Lookups run in this order and stop at the first null, so if both btn_order_btn_ok
            // and toolbar are absent, only btn_order_btn_ok is reported.
            id = R.id.btn_order_btn_ok;
            // findChildViewById searches the children of rootView; a child with this id but of
            // another view type fails this cast with a ClassCastException instead of reaching the
            // missing-id message.
            MaterialButton btnOrderBtnOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnOrderBtnOk == null) {
                break missingId;
            }

            id = R.id.btn_see_all_payment_options;
            MaterialButton btnSeeAllPaymentOptions = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllPaymentOptions == null) {
                break missingId;
            }

            id = R.id.flIssueImageContainer;
            FrameLayout flIssueImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flIssueImageContainer == null) {
                break missingId;
            }

            // The root becomes goPremiumRoot without any lookup; the cast throws a
            // ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout goPremiumRoot = (LinearLayout) rootView;

            id = R.id.ll_go_premium_ad1_container;
            LinearLayout llGoPremiumAd1Container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGoPremiumAd1Container == null) {
                break missingId;
            }

            id = R.id.ll_go_premium_ad2_container;
            LinearLayout llGoPremiumAd2Container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGoPremiumAd2Container == null) {
                break missingId;
            }

            id = R.id.ll_go_premium_ad3_container;
            LinearLayout llGoPremiumAd3Container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGoPremiumAd3Container == null) {
                break missingId;
            }

            id = R.id.ll_go_premium_container;
            LinearLayout llGoPremiumContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGoPremiumContainer == null) {
                break missingId;
            }

            id = R.id.ll_products_view;
            LinearLayout llProductsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llProductsView == null) {
                break missingId;
            }

            id = R.id.products_loading_view;
            ProgressBar productsLoadingView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (productsLoadingView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tv_go_premium;
            TextView tvGoPremium = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremium == null) {
                break missingId;
            }

            id = R.id.tv_go_premium_ad1;
            TextView tvGoPremiumAd1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremiumAd1 == null) {
                break missingId;
            }

            id = R.id.tv_go_premium_ad1_icon;
            ImageView tvGoPremiumAd1Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremiumAd1Icon == null) {
                break missingId;
            }

            id = R.id.tv_go_premium_ad2;
            TextView tvGoPremiumAd2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremiumAd2 == null) {
                break missingId;
            }

            id = R.id.tv_go_premium_ad2_icon;
            ImageView tvGoPremiumAd2Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremiumAd2Icon == null) {
                break missingId;
            }

            id = R.id.tv_go_premium_ad2_line2;
            TextView tvGoPremiumAd2Line2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremiumAd2Line2 == null) {
                break missingId;
            }

            id = R.id.tv_go_premium_ad3;
            TextView tvGoPremiumAd3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremiumAd3 == null) {
                break missingId;
            }

            id = R.id.tv_go_premium_ad3_icon;
            ImageView tvGoPremiumAd3Icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tvGoPremiumAd3Icon == null) {
                break missingId;
            }

            id = R.id.tv_product_footer;
            TextView tvProductFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProductFooter == null) {
                break missingId;
            }

            id = R.id.tv_product_title;
            TextView tvProductTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvProductTitle == null) {
                break missingId;
            }

            id = R.id.tv_recover_purchases;
            TextView tvRecoverPurchases = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecoverPurchases == null) {
                break missingId;
            }

            // Reached only when all 22 lookups have returned a view; rootView is passed both as
            // the private root and, through goPremiumRoot, as a public field.
            return new FragmentPremiumLandingBinding((LinearLayout) rootView, btnOrderBtnOk,
                    btnSeeAllPaymentOptions, flIssueImageContainer, goPremiumRoot,
                    llGoPremiumAd1Container, llGoPremiumAd2Container, llGoPremiumAd3Container,
                    llGoPremiumContainer, llProductsView, productsLoadingView, toolbar,
                    toolbarTitle, tvGoPremium, tvGoPremiumAd1, tvGoPremiumAd1Icon, tvGoPremiumAd2,
                    tvGoPremiumAd2Icon, tvGoPremiumAd2Line2, tvGoPremiumAd3, tvGoPremiumAd3Icon,
                    tvProductFooter, tvProductTitle, tvRecoverPurchases);
        }
        // Turns the failed int id into its full resource name of the form package:type/entry; for
        // example, a missing tv_go_premium_ad2 gives a name ending in id/tv_go_premium_ad2.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, and nothing is returned on this
        // path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
