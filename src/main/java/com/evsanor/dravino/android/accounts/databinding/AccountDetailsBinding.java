/*
 * Ties the account_details layout to typed fields so screen code can reach its views without
 * repeated id lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * view under the root in a fixed order and throws a NullPointerException naming the first required
 * id it cannot find. Only after every check passes does it call the private constructor, so every
 * binding that exists holds all required views. The instance keeps no other state and its fields
 * never change after construction.
 */
package com.evsanor.dravino.android.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evsanor.dravino.android.accounts.R;
import com.evsanor.dravino.android.accounts.payment.view.SettingsActionView;
import com.evsanor.dravino.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.dravino.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.dravino.android.view.BezelImageView;

/**
 * The class and all its public fields are final, so a binding points at one view tree for its
 * whole life; a re-inflated layout needs a new binding from inflate or bind.
 */
public final class AccountDetailsBinding implements ViewBinding {
    /**
     * Layout root, already cast to CoordinatorLayout by bind; every other field refers to a view
     * found below it, and getRoot hands it out so the caller can place the tree.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Settings fields come in pairs such as this action view and the block below it. Each is
     * located separately by its own id, so the pairing is a naming match only, and bind does not
     * check that one sits inside the other.
     */
    @NonNull
    public final SettingsActionView autodeliveryActionView;

    @NonNull
    public final SettingsBlockView autodeliveryBlock;

    @NonNull
    public final BezelImageView avatar;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final FloatingActionButton btnTakePhoto;

    @NonNull
    public final SettingsActionView deleteAccountActionView;

    @NonNull
    public final SettingsBlockView deleteAccountBlock;

    @NonNull
    public final SettingsActionView deviceManagementActionView;

    @NonNull
    public final SettingsBlockView deviceManagementBlock;

    @NonNull
    public final SettingsBlockView emailConsentBlock;

    @NonNull
    public final TextView emailConsentHeader;

    @NonNull
    public final SettingsBlockView infoContainer;

    public final TextView infoHeader;

    @NonNull
    public final SettingsCheckBoxView newsDigestSwitch;

    @NonNull
    public final SettingsCheckBoxView offersAndPromotionsSwitch;

    @NonNull
    public final SettingsBlockView offlineBlock;

    @NonNull
    public final SettingsCheckBoxView offlineRow;

    @NonNull
    public final SettingsActionView passwordActionView;

    @NonNull
    public final SettingsBlockView passwordBlock;

    @NonNull
    public final LinearLayout productsContainer;

    @NonNull
    public final LinearLayout productsContainerHolder;

    @NonNull
    public final SettingsActionView signOutActionView;

    @NonNull
    public final SettingsBlockView signOutBlock;

    @NonNull
    public final SettingsBlockView socialAccountsContainer;

    @NonNull
    public final TextView socialAccountsHeader;

    @NonNull
    public final LinearLayout subcriptionContainer;

    /**
     * Declared as plain View rather than a layout type, so bind accepts any view class with this
     * id, and callers see only View methods unless they cast.
     */
    @NonNull
    public final View subcriptionContainerHolder;

    @NonNull
    public final Toolbar toolbar;

    private AccountDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull SettingsActionView autodeliveryActionView,
            @NonNull SettingsBlockView autodeliveryBlock, @NonNull BezelImageView avatar,
            @NonNull FrameLayout avatarContainer, @NonNull FloatingActionButton btnTakePhoto,
            @NonNull SettingsActionView deleteAccountActionView,
            @NonNull SettingsBlockView deleteAccountBlock,
            @NonNull SettingsActionView deviceManagementActionView,
            @NonNull SettingsBlockView deviceManagementBlock,
            @NonNull SettingsBlockView emailConsentBlock, @NonNull TextView emailConsentHeader,
            @NonNull SettingsBlockView infoContainer, TextView infoHeader,
            @NonNull SettingsCheckBoxView newsDigestSwitch,
            @NonNull SettingsCheckBoxView offersAndPromotionsSwitch,
            @NonNull SettingsBlockView offlineBlock, @NonNull SettingsCheckBoxView offlineRow,
            @NonNull SettingsActionView passwordActionView,
            @NonNull SettingsBlockView passwordBlock, @NonNull LinearLayout productsContainer,
            @NonNull LinearLayout productsContainerHolder,
            @NonNull SettingsActionView signOutActionView,
            @NonNull SettingsBlockView signOutBlock,
            @NonNull SettingsBlockView socialAccountsContainer,
            @NonNull TextView socialAccountsHeader, @NonNull LinearLayout subcriptionContainer,
            @NonNull View subcriptionContainerHolder, @NonNull Toolbar toolbar) {
        // Plain field assignments; no view is modified, re-parented or given listeners here.
        this.rootView = rootView;
        this.autodeliveryActionView = autodeliveryActionView;
        this.autodeliveryBlock = autodeliveryBlock;
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.btnTakePhoto = btnTakePhoto;
        this.deleteAccountActionView = deleteAccountActionView;
        this.deleteAccountBlock = deleteAccountBlock;
        this.deviceManagementActionView = deviceManagementActionView;
        this.deviceManagementBlock = deviceManagementBlock;
        this.emailConsentBlock = emailConsentBlock;
        this.emailConsentHeader = emailConsentHeader;
        this.infoContainer = infoContainer;
        this.infoHeader = infoHeader;
        this.newsDigestSwitch = newsDigestSwitch;
        this.offersAndPromotionsSwitch = offersAndPromotionsSwitch;
        this.offlineBlock = offlineBlock;
        this.offlineRow = offlineRow;
        this.passwordActionView = passwordActionView;
        this.passwordBlock = passwordBlock;
        this.productsContainer = productsContainer;
        this.productsContainerHolder = productsContainerHolder;
        this.signOutActionView = signOutActionView;
        this.signOutBlock = signOutBlock;
        this.socialAccountsContainer = socialAccountsContainer;
        this.socialAccountsHeader = socialAccountsHeader;
        this.subcriptionContainer = subcriptionContainer;
        this.subcriptionContainerHolder = subcriptionContainerHolder;
        this.toolbar = toolbar;
    }

    /**
     * Returns the stored root with the narrower CoordinatorLayout type, which the ViewBinding
     * contract allows through a covariant override.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with no parent and no attachment. With a null parent the inflater
     * builds no layout params, so layout_ attributes on the root tag are not turned into params.
     */
    @NonNull
    public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachment is wanted. The parent is still
        // passed so the root gets layout params built for that parent, and the call returns the
        // layout root itself rather than the parent, which is the view bind needs.
        View root = inflater.inflate(R.layout.account_details, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment, so a missing view throws while the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * Builds a binding for a view tree inflated elsewhere. rootView must be a CoordinatorLayout
     * under which every required id resolves to a view of the declared class; a view of another
     * class makes the typed assignment throw ClassCastException.
     */
    @NonNull
    public static AccountDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Checks run in this fixed order and stop at the first miss. For example, if both avatar
        // and toolbar are absent, id still holds R.id.avatar when the break happens, so the
        // message names avatar and toolbar is never looked up.
        missingId: {
            id = R.id.autodelivery_action_view;
            SettingsActionView autodeliveryActionView = ViewBindings.findChildViewById(rootView, id);
            if (autodeliveryActionView == null) {
                break missingId;
            }

            id = R.id.autodelivery_block;
            SettingsBlockView autodeliveryBlock = ViewBindings.findChildViewById(rootView, id);
            if (autodeliveryBlock == null) {
                break missingId;
            }

            id = R.id.avatar;
            BezelImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatar_container;
            FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
            if (avatarContainer == null) {
                break missingId;
            }

            id = R.id.btn_take_photo;
            FloatingActionButton btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnTakePhoto == null) {
                break missingId;
            }

            id = R.id.delete_account_action_view;
            SettingsActionView deleteAccountActionView = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountActionView == null) {
                break missingId;
            }

            id = R.id.delete_account_block;
            SettingsBlockView deleteAccountBlock = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountBlock == null) {
                break missingId;
            }

            id = R.id.device_management_action_view;
            SettingsActionView deviceManagementActionView = ViewBindings.findChildViewById(rootView, id);
            if (deviceManagementActionView == null) {
                break missingId;
            }

            id = R.id.device_management_block;
            SettingsBlockView deviceManagementBlock = ViewBindings.findChildViewById(rootView, id);
            if (deviceManagementBlock == null) {
                break missingId;
            }

            id = R.id.email_consent_block;
            SettingsBlockView emailConsentBlock = ViewBindings.findChildViewById(rootView, id);
            if (emailConsentBlock == null) {
                break missingId;
            }

            id = R.id.email_consent_header;
            TextView emailConsentHeader = ViewBindings.findChildViewById(rootView, id);
            if (emailConsentHeader == null) {
                break missingId;
            }

            id = R.id.info_container;
            SettingsBlockView infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            // Optional view: not present in every layout variant.
            TextView infoHeader = ViewBindings.findChildViewById(rootView, R.id.info_header);

            id = R.id.news_digest_switch;
            SettingsCheckBoxView newsDigestSwitch = ViewBindings.findChildViewById(rootView, id);
            if (newsDigestSwitch == null) {
                break missingId;
            }

            id = R.id.offers_and_promotions_switch;
            SettingsCheckBoxView offersAndPromotionsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (offersAndPromotionsSwitch == null) {
                break missingId;
            }

            id = R.id.offline_block;
            SettingsBlockView offlineBlock = ViewBindings.findChildViewById(rootView, id);
            if (offlineBlock == null) {
                break missingId;
            }

            id = R.id.offline_row;
            SettingsCheckBoxView offlineRow = ViewBindings.findChildViewById(rootView, id);
            if (offlineRow == null) {
                break missingId;
            }

            id = R.id.password_action_view;
            SettingsActionView passwordActionView = ViewBindings.findChildViewById(rootView, id);
            if (passwordActionView == null) {
                break missingId;
            }

            id = R.id.password_block;
            SettingsBlockView passwordBlock = ViewBindings.findChildViewById(rootView, id);
            if (passwordBlock == null) {
                break missingId;
            }

            id = R.id.products_container;
            LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
            if (productsContainer == null) {
                break missingId;
            }

            id = R.id.products_container_holder;
            LinearLayout productsContainerHolder = ViewBindings.findChildViewById(rootView, id);
            if (productsContainerHolder == null) {
                break missingId;
            }

            id = R.id.sign_out_action_view;
            SettingsActionView signOutActionView = ViewBindings.findChildViewById(rootView, id);
            if (signOutActionView == null) {
                break missingId;
            }

            id = R.id.sign_out_block;
            SettingsBlockView signOutBlock = ViewBindings.findChildViewById(rootView, id);
            if (signOutBlock == null) {
                break missingId;
            }

            id = R.id.social_accounts_container;
            SettingsBlockView socialAccountsContainer = ViewBindings.findChildViewById(rootView, id);
            if (socialAccountsContainer == null) {
                break missingId;
            }

            id = R.id.social_accounts_header;
            TextView socialAccountsHeader = ViewBindings.findChildViewById(rootView, id);
            if (socialAccountsHeader == null) {
                break missingId;
            }

            id = R.id.subcription_container;
            LinearLayout subcriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (subcriptionContainer == null) {
                break missingId;
            }

            id = R.id.subcription_container_holder;
            View subcriptionContainerHolder = ViewBindings.findChildViewById(rootView, id);
            if (subcriptionContainerHolder == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when no break fired; the cast throws ClassCastException if rootView is
            // not a CoordinatorLayout, even though all child lookups succeeded.
            return new AccountDetailsBinding((CoordinatorLayout) rootView, autodeliveryActionView,
                    autodeliveryBlock, avatar, avatarContainer, btnTakePhoto,
                    deleteAccountActionView, deleteAccountBlock, deviceManagementActionView,
                    deviceManagementBlock, emailConsentBlock, emailConsentHeader, infoContainer,
                    infoHeader, newsDigestSwitch, offersAndPromotionsSwitch, offlineBlock,
                    offlineRow, passwordActionView, passwordBlock, productsContainer,
                    productsContainerHolder, signOutActionView, signOutBlock, socialAccountsContainer,
                    socialAccountsHeader, subcriptionContainer, subcriptionContainerHolder,
                    toolbar);
        }
        // getResourceName turns the numeric id left by the break into its package:type/entry name,
        // so the message shows a readable id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure surfaces as a NullPointerException, so callers that catch binding failures must
        // catch that type; nothing is returned and no partial binding escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
