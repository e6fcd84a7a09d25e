/*
 * Binds the campaign_issue_gift layout to typed fields. The layout holds avatar, user and
 * description views in custom and default variants, plus share and open buttons, a thumbnail and a
 * background image. inflate builds the tree and passes its root to bind. bind runs eighteen
 * lookups in a fixed order, throws a NullPointerException naming the first ID with no match, and
 * otherwise builds the binding. The root RelativeLayout is stored twice, once as rootView for
 * getRoot and once as giftContainer.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.thumbnail.NewspaperThumbnailView;
import com.evsanor.dravino.android.view.AvatarView;

public final class CampaignIssueGiftBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind puts the same object into giftContainer.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AvatarView avatarCustom;

    @NonNull
    public final AvatarView avatarDefault;

    @NonNull
    public final RelativeLayout customLayout;

    /**
     * Declared as plain View: bind does not cast this lookup, so any view class with this ID
     * satisfies it.
     */
    @NonNull
    public final View customShadow;

    @NonNull
    public final LinearLayout defaultLayout;

    /**
     * Not looked up by ID; bind casts the root into this field, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final RelativeLayout giftContainer;

    @NonNull
    public final ImageView imageBackground;

    @NonNull
    public final Button openButton;

    @NonNull
    public final Button shareButton;

    /**
     * Held separately from shareButton; both IDs must be present or bind fails, whichever one is
     * shown.
     */
    @NonNull
    public final Button shareButtonNotClaimed;

    @NonNull
    public final TextView shareDescription;

    @NonNull
    public final LinearLayout shareParent;

    @NonNull
    public final TextView text;

    @NonNull
    public final NewspaperThumbnailView thumbnail;

    @NonNull
    public final TextView thumbnailTitle;

    @NonNull
    public final TextView user;

    /**
     * Each custom variant of avatar, user and description sits in its own field next to the
     * default one, and bind requires both versions to exist.
     */
    @NonNull
    public final TextView userCustom;

    @NonNull
    public final TextView userDescription;

    @NonNull
    public final TextView userDescriptionCustom;

    /**
     * Private; bind is the only caller and passes nineteen view references plus the root, all
     * checked non-null beforehand, with giftContainer and rootView being one object.
     */
    private CampaignIssueGiftBinding(@NonNull RelativeLayout rootView,
            @NonNull AvatarView avatarCustom, @NonNull AvatarView avatarDefault,
            @NonNull RelativeLayout customLayout, @NonNull View customShadow,
            @NonNull LinearLayout defaultLayout, @NonNull RelativeLayout giftContainer,
            @NonNull ImageView imageBackground, @NonNull Button openButton,
            @NonNull Button shareButton, @NonNull Button shareButtonNotClaimed,
            @NonNull TextView shareDescription, @NonNull LinearLayout shareParent,
            @NonNull TextView text, @NonNull NewspaperThumbnailView thumbnail,
            @NonNull TextView thumbnailTitle, @NonNull TextView user, @NonNull TextView userCustom,
            @NonNull TextView userDescription, @NonNull TextView userDescriptionCustom) {
        this.rootView = rootView;
        this.avatarCustom = avatarCustom;
        this.avatarDefault = avatarDefault;
        this.customLayout = customLayout;
        this.customShadow = customShadow;
        this.defaultLayout = defaultLayout;
        this.giftContainer = giftContainer;
        this.imageBackground = imageBackground;
        this.openButton = openButton;
        this.shareButton = shareButton;
        this.shareButtonNotClaimed = shareButtonNotClaimed;
        this.shareDescription = shareDescription;
        this.shareParent = shareParent;
        this.text = text;
        this.thumbnail = thumbnail;
        this.thumbnailTitle = thumbnailTitle;
        this.user = user;
        this.userCustom = userCustom;
        this.userDescription = userDescription;
        this.userDescriptionCustom = userDescriptionCustom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CampaignIssueGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout parameters declared on the XML root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CampaignIssueGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; the parent only supplies layout parameters,
        // so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.campaign_issue_gift, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CampaignIssueGiftBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Every break leaves the block early, skipping the constructor call; control then reaches
        // the throw with id set to the ID of the lookup that returned null.
        missingId: {
            id = R.id.avatarCustom;
            AvatarView avatarCustom = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avatarCustom == null) {
                break missingId;
            }

            id = R.id.avatarDefault;
            AvatarView avatarDefault = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avatarDefault == null) {
                break missingId;
            }

            id = R.id.customLayout;
            RelativeLayout customLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (customLayout == null) {
                break missingId;
            }

            id = R.id.customShadow;
            // No cast here, so the type check other lookups perform does not apply; only a null
            // result fails.
            View customShadow = ViewBindings.findChildViewById(rootView, id);
            if (customShadow == null) {
                break missingId;
            }

            id = R.id.defaultLayout;
            LinearLayout defaultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (defaultLayout == null) {
                break missingId;
            }

            // Cast of the root, not a lookup, so id keeps its previous value; a root that is not a
            // RelativeLayout throws a ClassCastException here rather than the missing-view
            // message.
            RelativeLayout giftContainer = (RelativeLayout) rootView;

            id = R.id.imageBackground;
            ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageBackground == null) {
                break missingId;
            }

            id = R.id.open_button;
            // Each cast below throws a ClassCastException if a view with the right ID has a
            // different class, before the null check runs.
            Button openButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }

            id = R.id.share_button;
            Button shareButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.share_button_not_claimed;
            Button shareButtonNotClaimed = (Button) ViewBindings.findChildViewById(rootView, id);
            if (shareButtonNotClaimed == null) {
                break missingId;
            }

            id = R.id.share_description;
            TextView shareDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (shareDescription == null) {
                break missingId;
            }

            id = R.id.share_parent;
            LinearLayout shareParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareParent == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            NewspaperThumbnailView thumbnail = (NewspaperThumbnailView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnailTitle;
            TextView thumbnailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailTitle == null) {
                break missingId;
            }

            id = R.id.user;
            TextView user = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (user == null) {
                break missingId;
            }

            id = R.id.userCustom;
            TextView userCustom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userCustom == null) {
                break missingId;
            }

            id = R.id.userDescription;
            TextView userDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userDescription == null) {
                break missingId;
            }

            id = R.id.userDescriptionCustom;
            TextView userDescriptionCustom = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userDescriptionCustom == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeeded; the root is cast again and passed
            // alongside giftContainer, which already holds it.
            return new CampaignIssueGiftBinding((RelativeLayout) rootView, avatarCustom,
                    avatarDefault, customLayout, customShadow, defaultLayout, giftContainer,
                    imageBackground, openButton, shareButton, shareButtonNotClaimed,
                    shareDescription, shareParent, text, thumbnail, thumbnailTitle, user,
                    userCustom, userDescription, userDescriptionCustom);
        }
        // Example: if every view up to share_button is found but share_button_not_claimed is not,
        // id is R.id.share_button_not_claimed, and getResourceName turns it into a
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
