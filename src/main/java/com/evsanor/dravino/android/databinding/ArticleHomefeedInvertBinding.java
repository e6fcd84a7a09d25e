/*
 * Wraps the article_homefeed_invert layout and keeps final references to its LinearLayout root and
 * ten required child views. Compared with the anchor binding it has no related_stories or
 * status_frame lookups. inflate creates the tree and passes its root to bind. bind checks the ids
 * in order and returns the binding only when all of them resolve, and otherwise throws naming the
 * first missing id.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

/**
 * Its fields are public and final, so callers read views directly and cannot replace them.
 */
public final class ArticleHomefeedInvertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RoundedFrameLayout imageContainer;

    @NonNull
    public final ImageView imageContextMenu;

    /**
     * Kept as View, so bind applies no cast for this id.
     */
    @NonNull
    public final View paralaxPlaceholder;

    @NonNull
    public final FrameLayout socialInfoBody;

    @NonNull
    public final TextView status;

    @NonNull
    public final AvatarView statusAvatar;

    @NonNull
    public final TagsPanel tagsPanel;

    @NonNull
    public final TextView title;

    /**
     * Private, with arguments in the order bind supplies them; every one has passed a null check
     * first.
     */
    private ArticleHomefeedInvertBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull ImageView image,
            @NonNull RoundedFrameLayout imageContainer, @NonNull ImageView imageContextMenu,
            @NonNull View paralaxPlaceholder, @NonNull FrameLayout socialInfoBody,
            @NonNull TextView status, @NonNull AvatarView statusAvatar,
            @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.imageContainer = imageContainer;
        this.imageContextMenu = imageContextMenu;
        this.paralaxPlaceholder = paralaxPlaceholder;
        this.socialInfoBody = socialInfoBody;
        this.status = status;
        this.statusAvatar = statusAvatar;
        this.tagsPanel = tagsPanel;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent means the root's XML layout attributes produce no LayoutParams; the container
     * that later receives the view supplies them.
     */
    @NonNull
    public static ArticleHomefeedInvertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedInvertBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets LayoutParams match that parent while
        // still returning the layout root rather than the parent.
        View root = inflater.inflate(R.layout.article_homefeed_invert, parent, false);
        // Requires a non-null parent whenever attachToParent is true, since addView is invoked on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attach comes before bind, so a bind failure leaves the root attached to parent.
        return bind(root);
    }

    /**
     * rootView is cast to LinearLayout at the end and each child is cast to its field's type, so a
     * root from another layout fails with a NullPointerException for a missing id or a
     * ClassCastException for a mismatched one.
     */
    @NonNull
    public static ArticleHomefeedInvertBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Ten checks run in a fixed order; if social_info_body and title are both missing, the
        // message names social_info_body because it comes sixth and title tenth.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_container;
            RoundedFrameLayout imageContainer = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.image_contextMenu;
            ImageView imageContextMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageContextMenu == null) {
                break missingId;
            }

            id = R.id.paralax_placeholder;
            View paralaxPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (paralaxPlaceholder == null) {
                break missingId;
            }

            id = R.id.social_info_body;
            // This id must resolve to a FrameLayout or a subclass, or the cast throws before the
            // null check.
            FrameLayout socialInfoBody = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (socialInfoBody == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.status_avatar;
            AvatarView statusAvatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (statusAvatar == null) {
                break missingId;
            }

            id = R.id.tags_panel;
            TagsPanel tagsPanel = (TagsPanel) ViewBindings.findChildViewById(rootView, id);
            if (tagsPanel == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded, so the binding never holds a null view.
            return new ArticleHomefeedInvertBinding((LinearLayout) rootView, description, image,
                    imageContainer, imageContextMenu, paralaxPlaceholder, socialInfoBody, status,
                    statusAvatar, tagsPanel, title);
        }
        // Resolves the failing id to a name of the form package:id/entry, such as one ending in
        // id/tags_panel.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a return value, matching the NonNull result declared by bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
