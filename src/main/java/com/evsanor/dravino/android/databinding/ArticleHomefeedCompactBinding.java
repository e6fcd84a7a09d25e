/*
 * Wraps the article_homefeed_compact layout and holds final references to its LinearLayout root
 * and twelve required child views. inflate builds the view tree and hands its root to bind. bind
 * resolves each id in turn and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find.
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
 * An instance exists only once all twelve child views have been found, so its public fields can be
 * used without null checks.
 */
public final class ArticleHomefeedCompactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * Plain View, because nothing beyond View is needed for this id; bind stores it uncast.
     */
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
     * Only bind calls this constructor, and argument order must match the order bind passes them
     * in.
     */
    private ArticleHomefeedCompactBinding(@NonNull LinearLayout rootView,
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
     * Returns the LinearLayout that bind received and cast, which is the same object inflate
     * produced.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no LayoutParams from its XML layout attributes
     * until it is added somewhere.
     */
    @NonNull
    public static ArticleHomefeedCompactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedCompactBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only for building LayoutParams; attach is always
        // false here and is done separately below.
        View root = inflater.inflate(R.layout.article_homefeed_compact, parent, false);
        // attachToParent true with a null parent fails in addView, so a caller asking to attach
        // must supply a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends in bind, so a layout lacking a required id fails at inflate time
        // rather than on first field use.
        return bind(root);
    }

    /**
     * Accepts any view but casts it to LinearLayout when it builds the result, and casts each
     * found child to its field's type; either cast throws ClassCastException if the layout
     * disagrees.
     */
    @NonNull
    public static ArticleHomefeedCompactBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Order matters only for the error: with downloadedIcon and tags_panel both missing, the
        // message names downloadedIcon because it is checked third.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.divider;
            // No cast here, since the divider field is typed as View.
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

            // This line is reached only after all twelve checks above have passed, so no argument
            // is null.
            return new ArticleHomefeedCompactBinding((LinearLayout) rootView, description, divider,
                    downloadedIcon, image, imageContainer, imageContextMenu, paralaxPlaceholder,
                    status, statusAvatar, statusFrame, tagsPanel, title);
        }
        // getResourceName throws Resources.NotFoundException if the id does not belong to
        // rootView's resources; otherwise it yields a name like package:id/divider.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the resolved name, so the log
        // shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
