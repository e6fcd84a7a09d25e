/*
 * Wraps the article_homefeed_compact_image layout and keeps final references to its LinearLayout
 * root and the twelve child views it requires, which are the same ids the compact binding
 * requires. Callers either inflate the layout, which then binds the new root, or bind a root they
 * already hold. bind looks the ids up one after another and stops at the first one not found. It
 * throws a NullPointerException naming that id, or builds the binding once every view is present.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds only view references; it keeps no state of its own beyond what the constructor stores.
 */
public final class ArticleHomefeedCompactImageBinding implements ViewBinding {
    /**
     * The inflated LinearLayout; private because getRoot is the only accessor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView downloadedIcon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RoundedFrameLayout imageContainer;

    @NonNull
    public final ImageView imageContextMenu;

    /**
     * Typed as View, so any view class placed under this id is accepted by bind.
     */
    @NonNull
    public final View paralaxPlaceholder;

    @NonNull
    public final TextView status;

    @NonNull
    public final AvatarView statusAvatar;

    @NonNull
    public final LinearLayout statusFrame;

    @NonNull
    public final TagsPanel tagsPanel;

    @NonNull
    public final TextView title;

    /**
     * Reachable only through bind, which guarantees each argument is non-null before calling it.
     */
    private ArticleHomefeedCompactImageBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull View divider,
            @NonNull ImageView downloadedIcon, @NonNull ImageView image,
            @NonNull RoundedFrameLayout imageContainer, @NonNull ImageView imageContextMenu,
            @NonNull View paralaxPlaceholder, @NonNull TextView status,
            @NonNull AvatarView statusAvatar, @NonNull LinearLayout statusFrame,
            @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.divider = divider;
        this.downloadedIcon = downloadedIcon;
        this.image = image;
        this.imageContainer = imageContainer;
        this.imageContextMenu = imageContextMenu;
        this.paralaxPlaceholder = paralaxPlaceholder;
        this.status = status;
        this.statusAvatar = statusAvatar;
        this.statusFrame = statusFrame;
        this.tagsPanel = tagsPanel;
        this.title = title;
    }

    /**
     * getRoot narrows the return type to LinearLayout, so callers need no cast to use LinearLayout
     * methods.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Calls the three-argument form with a null parent and no attach; the root gets no
     * LayoutParams from a parent.
     */
    @NonNull
    public static ArticleHomefeedCompactImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedCompactImageBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the layout root itself, not the parent, which is
        // why it can be passed straight to bind.
        View root = inflater.inflate(R.layout.article_homefeed_compact_image, parent, false);
        // The root is added to parent by hand only on request, so parent may be null when
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookup follows inflation and any attach, so a missing view throws after the root may
        // already be in parent.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout inflated from article_homefeed_compact_image; otherwise the
     * final cast or one of the child casts throws ClassCastException.
     */
    @NonNull
    public static ArticleHomefeedCompactImageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup first stores its id in id before searching, so when a check breaks out, id
        // holds exactly the id that failed; for example, a missing image_container leaves id at
        // R.id.image_container.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            // Stored uncast because the divider field is a plain View.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.downloadedIcon;
            ImageView downloadedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (downloadedIcon == null) {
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

            id = R.id.status_frame;
            LinearLayout statusFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (statusFrame == null) {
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

            // Arguments follow the constructor's parameter order, which differs from the order the
            // ids were checked only in where rootView comes first.
            return new ArticleHomefeedCompactImageBinding((LinearLayout) rootView, description,
                    divider, downloadedIcon, image, imageContainer, imageContextMenu,
                    paralaxPlaceholder, status, statusAvatar, statusFrame, tagsPanel, title);
        }
        // The id left by the failed check is turned into its resource name so the message names
        // the view, not a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, and bind returns nothing in that case, so callers never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
