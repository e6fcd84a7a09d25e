/*
 * Wraps the article_homefeed_anchor layout, whose root is a LinearLayout, and keeps a final
 * reference to each of its twelve required child views so callers can reach them without repeated
 * lookups. An instance comes either from inflate, which inflates the layout and passes the root to
 * bind, or from bind called directly on a view already inflated from that layout. bind looks up
 * every required id in a fixed order. It builds the instance only when all of them are found, and
 * otherwise throws naming the first id that was missing.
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
import com.evsanor.dravino.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.dravino.android.view.AvatarView;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

/**
 * Each field is assigned once in the constructor and cannot change afterwards, so a binding always
 * points at the views it was built from.
 */
public final class ArticleHomefeedAnchorBinding implements ViewBinding {
    /**
     * This is the top-level view of the layout; getRoot exposes it so callers add or remove the
     * whole item as one view.
     */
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
     * Declared as plain View, so bind stores whatever view carries this id without casting it.
     */
    @NonNull
    public final View paralaxPlaceholder;

    @NonNull
    public final RelatedStoriesView relatedStories;

    @NonNull
    public final FrameLayout socialInfoBody;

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
     * The constructor is private, so bind is the only way to create an instance, and bind passes
     * it only references it has already checked for null.
     */
    private ArticleHomefeedAnchorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull ImageView image,
            @NonNull RoundedFrameLayout imageContainer, @NonNull ImageView imageContextMenu,
            @NonNull View paralaxPlaceholder, @NonNull RelatedStoriesView relatedStories,
            @NonNull FrameLayout socialInfoBody, @NonNull TextView status,
            @NonNull AvatarView statusAvatar, @NonNull LinearLayout statusFrame,
            @NonNull TagsPanel tagsPanel, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.imageContainer = imageContainer;
        this.imageContextMenu = imageContextMenu;
        this.paralaxPlaceholder = paralaxPlaceholder;
        this.relatedStories = relatedStories;
        this.socialInfoBody = socialInfoBody;
        this.status = status;
        this.statusAvatar = statusAvatar;
        this.statusFrame = statusFrame;
        this.tagsPanel = tagsPanel;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's own layout attributes from the XML are not turned into
     * LayoutParams; the container the view is later added to supplies them.
     */
    @NonNull
    public static ArticleHomefeedAnchorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedAnchorBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater builds LayoutParams suited
        // to that parent, while attaching is left to the next step.
        View root = inflater.inflate(R.layout.article_homefeed_anchor, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so if a required view is missing the exception is
        // thrown while the root is already inside parent.
        return bind(root);
    }

    /**
     * rootView must come from article_homefeed_anchor. It is cast to LinearLayout at the end, and
     * each lookup is cast to its field's type, so an id that holds a different view type throws
     * ClassCastException.
     */
    @NonNull
    public static ArticleHomefeedAnchorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // The ids are checked in a fixed order from description to title, so if status and title
        // are both absent, the exception names status because it is reached first.
        missingId: {
            id = R.id.description;
            // findChildViewById returns null when no view under rootView has the id, and each null
            // check below depends on that.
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

            id = R.id.related_stories;
            RelatedStoriesView relatedStories = (RelatedStoriesView) ViewBindings.findChildViewById(rootView, id);
            if (relatedStories == null) {
                break missingId;
            }

            id = R.id.social_info_body;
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

            return new ArticleHomefeedAnchorBinding((LinearLayout) rootView, description, image,
                    imageContainer, imageContextMenu, paralaxPlaceholder, relatedStories,
                    socialInfoBody, status, statusAvatar, statusFrame, tagsPanel, title);
        }
        // getResourceName turns the int id back into its full name of the form package:id/entry,
        // for example one ending in id/related_stories when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
