/*
 * Holds typed references to the views of the fragment_about layout, so callers can reach them
 * without doing their own id lookups. Either inflate overload creates the layout and passes its
 * root to bind. bind finds each required child by id, casts it to its expected widget type and
 * builds the instance. bind can also be called on a root that is already inflated. Every field is
 * final and set once in the private constructor, so a binding always reflects the view tree it was
 * built from.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLogo1;

    @NonNull
    public final LinearLayout llButtonFacebook;

    @NonNull
    public final LinearLayout llButtonInstagram;

    @NonNull
    public final LinearLayout llButtonLegal;

    @NonNull
    public final LinearLayout llButtonOnlineView;

    @NonNull
    public final LinearLayout llButtonPrivacyPolicy;

    @NonNull
    public final LinearLayout llButtonTwitter;

    @NonNull
    public final LinearLayout llButtonYoutube;

    @NonNull
    public final LinearLayout llLogo;

    /**
     * Same object as rootView, exposed under a public name; bind sets it by casting the root
     * itself, so it needs no lookup and can never be reported missing.
     */
    @NonNull
    public final RelativeLayout mainRootView;

    @NonNull
    public final TextView tvButtonOnlineViewText;

    @NonNull
    public final TextView tvVersion;

    private FragmentAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo1,
                                 @NonNull LinearLayout llButtonFacebook,
                                 @NonNull LinearLayout llButtonInstagram,
                                 @NonNull LinearLayout llButtonLegal,
                                 @NonNull LinearLayout llButtonOnlineView,
                                 @NonNull LinearLayout llButtonPrivacyPolicy,
                                 @NonNull LinearLayout llButtonTwitter,
                                 @NonNull LinearLayout llButtonYoutube, @NonNull LinearLayout llLogo,
                                 @NonNull RelativeLayout mainRootView,
                                 @NonNull TextView tvButtonOnlineViewText, @NonNull TextView tvVersion) {
        this.rootView = rootView;
        this.ivLogo1 = ivLogo1;
        this.llButtonFacebook = llButtonFacebook;
        this.llButtonInstagram = llButtonInstagram;
        this.llButtonLegal = llButtonLegal;
        this.llButtonOnlineView = llButtonOnlineView;
        this.llButtonPrivacyPolicy = llButtonPrivacyPolicy;
        this.llButtonTwitter = llButtonTwitter;
        this.llButtonYoutube = llButtonYoutube;
        this.llLogo = llLogo;
        this.mainRootView = mainRootView;
        this.tvButtonOnlineViewText = tvButtonOnlineViewText;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // Always passes false here and attaches separately below. The parent is still handed to
        // the inflater so the root's layout params are generated for that container. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is overwritten before each lookup, so after a break it holds the id that just failed.
        // For example, if the first three buttons are found but ll_button_legal is not, id equals
        // R.id.ll_button_legal and the message ends with that view's resource name, of the form
        // package:id/ll_button_legal.
        missingId: {
            id = R.id.iv_logo1;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the id; if a view with the id exists but has another type, the cast throws
            // ClassCastException instead.
            ImageView ivLogo1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLogo1 == null) {
                break missingId;
            }

            id = R.id.ll_button_facebook;
            LinearLayout llButtonFacebook = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llButtonFacebook == null) {
                break missingId;
            }

            id = R.id.ll_button_instagram;
            LinearLayout llButtonInstagram = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llButtonInstagram == null) {
                break missingId;
            }

            id = R.id.ll_button_legal;
            LinearLayout llButtonLegal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llButtonLegal == null) {
                break missingId;
            }

            id = R.id.ll_button_online_view;
            LinearLayout llButtonOnlineView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llButtonOnlineView == null) {
                break missingId;
            }

            id = R.id.ll_button_privacy_policy;
            LinearLayout llButtonPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llButtonPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.ll_button_twitter;
            LinearLayout llButtonTwitter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llButtonTwitter == null) {
                break missingId;
            }

            id = R.id.ll_button_youtube;
            LinearLayout llButtonYoutube = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llButtonYoutube == null) {
                break missingId;
            }

            id = R.id.ll_logo;
            LinearLayout llLogo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llLogo == null) {
                break missingId;
            }

            // The root itself is used here with no lookup, so this step cannot fail; the cast
            // throws ClassCastException if the layout's root is not a RelativeLayout.
            RelativeLayout mainRootView = (RelativeLayout) rootView;

            id = R.id.tv_button_online_view_text;
            TextView tvButtonOnlineViewText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvButtonOnlineViewText == null) {
                break missingId;
            }

            id = R.id.tv_version;
            TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is passed twice, as rootView and
            // as mainRootView.
            return new FragmentAboutBinding((RelativeLayout) rootView, ivLogo1, llButtonFacebook,
                    llButtonInstagram, llButtonLegal, llButtonOnlineView, llButtonPrivacyPolicy,
                    llButtonTwitter, llButtonYoutube, llLogo, mainRootView, tvButtonOnlineViewText,
                    tvVersion);
        }
        // Resolves the numeric id to its resource name so the message names the view; the
        // NullPointerException then leaves bind with no binding built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
