/*
 * Binds the fragment_gifted_issue_campaign layout, giving typed access to its RelativeLayout root
 * and eleven required child views, among them an ad container, a button, a progress frame and two
 * custom text views. Both inflate overloads create the layout and pass its root to bind. bind
 * looks the children up by id one at a time in a fixed order, then either returns a complete
 * binding or throws, naming the first view not found. Every field is final and set only in the
 * private constructor.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class FragmentGiftedIssueCampaignBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final ImageView customLogo;

    /**
     * Held as a plain View, so bind applies no cast and any view type with this id is accepted.
     */
    @NonNull
    public final View customShadow;

    @NonNull
    public final TextView disclaimer;

    /**
     * Same object as rootView; bind sets it from the root rather than from a lookup.
     */
    @NonNull
    public final RelativeLayout giftContainer;

    @NonNull
    public final ImageView imageBackground;

    @NonNull
    public final Button openButton;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final LinearLayout topView;

    @NonNull
    public final TextView userCustom1;

    @NonNull
    public final TextView userCustom2;

    private FragmentGiftedIssueCampaignBinding(@NonNull RelativeLayout rootView,
                                               @NonNull FrameLayout adContainer,
                                               @NonNull LinearLayout bottomView,
                                               @NonNull ImageView customLogo,
                                               @NonNull View customShadow,
                                               @NonNull TextView disclaimer,
                                               @NonNull RelativeLayout giftContainer,
                                               @NonNull ImageView imageBackground,
                                               @NonNull Button openButton,
                                               @NonNull FrameLayout progress,
                                               @NonNull LinearLayout topView,
                                               @NonNull TextView userCustom1,
                                               @NonNull TextView userCustom2) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bottomView = bottomView;
        this.customLogo = customLogo;
        this.customShadow = customShadow;
        this.disclaimer = disclaimer;
        this.giftContainer = giftContainer;
        this.imageBackground = imageBackground;
        this.openButton = openButton;
        this.progress = progress;
        this.topView = topView;
        this.userCustom1 = userCustom1;
        this.userCustom2 = userCustom2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftedIssueCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftedIssueCampaignBinding inflate(@NonNull LayoutInflater inflater,
                                                             ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the layout params match it; attachment happens through
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_gifted_issue_campaign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftedIssueCampaignBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Example: if adContainer through disclaimer are found but imageBackground is not, id is
        // R.id.imageBackground at the break and the message names that view.
        missingId: {
            id = R.id.adContainer;
            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.bottomView;
            LinearLayout bottomView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.customLogo;
            ImageView customLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (customLogo == null) {
                break missingId;
            }

            id = R.id.customShadow;
            View customShadow = ViewBindings.findChildViewById(rootView, id);
            if (customShadow == null) {
                break missingId;
            }

            id = R.id.disclaimer;
            TextView disclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (disclaimer == null) {
                break missingId;
            }

            // A cast of the root, not a lookup; it sits between disclaimer and imageBackground in
            // the order but can never trigger the break. The cast throws ClassCastException if the
            // root is not a RelativeLayout.
            RelativeLayout giftContainer = (RelativeLayout) rootView;

            id = R.id.imageBackground;
            ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }

            id = R.id.open_button;
            // A view with this id that is not a Button makes the cast throw ClassCastException
            // rather than being reported as missing.
            Button openButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }

            id = R.id.progress;
            FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.topView;
            LinearLayout topView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.userCustom1;
            TextView userCustom1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userCustom1 == null) {
                break missingId;
            }

            id = R.id.userCustom2;
            TextView userCustom2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userCustom2 == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; rootView is passed twice, once as the
            // root and once as giftContainer.
            return new FragmentGiftedIssueCampaignBinding((RelativeLayout) rootView, adContainer,
                    bottomView, customLogo, customShadow, disclaimer, giftContainer, imageBackground,
                    openButton, progress, topView, userCustom1, userCustom2);
        }
        // getResourceName turns the failed numeric id into a name of the form package:id/entry for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
