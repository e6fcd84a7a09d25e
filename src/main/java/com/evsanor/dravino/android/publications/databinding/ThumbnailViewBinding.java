/*
 * Wraps the thumbnail_view layout, a LinearLayout root with ten required descendants (text views,
 * two ConstraintLayouts, an ImageView and a DownloadProgressView), in an object holding typed
 * references to all of them. Both inflate overloads build the tree and pass its root to bind,
 * which can also take an existing root. bind resolves the children one by one in a fixed nested
 * order and returns a binding only when every lookup succeeds. The first failure stops the search,
 * and the exception names that ID.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;

/**
 * A view binding for {@code R.layout.thumbnail_view}
 * @see ViewBinding
 */
public final class ThumbnailViewBinding implements ViewBinding {
    /**
     * Backing field for getRoot; it refers to the same LinearLayout as the public rootView field.
     */
    @NonNull
    private final LinearLayout rootView_;

    /**
     * The first child looked up, so its absence is reported before any other missing view.
     */
    @NonNull
    public final TextView author;

    /**
     * A ConstraintLayout found under the control_panel ID.
     */
    @NonNull
    public final ConstraintLayout controlPanel;

    @NonNull
    public final TextView date;

    /**
     * Looked up fourth, after author, controlPanel and date.
     */
    @NonNull
    public final DownloadProgressView downloadProgress;

    /**
     * The last lookup that runs before the root is cast to LinearLayout.
     */
    @NonNull
    public final TextView ribbon;

    /**
     * The same object as rootView_, given public access; it is filled from the root cast, not from
     * an ID lookup.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up by the thumbnail ID.
     */
    @NonNull
    public final ImageView thumbnail;

    /**
     * A separate TextView from author, found under the thumbnail_author ID.
     */
    @NonNull
    public final TextView thumbnailAuthor;

    /**
     * A ConstraintLayout found under the thumbnail_frame ID.
     */
    @NonNull
    public final ConstraintLayout thumbnailFrame;

    /**
     * A separate TextView from title, found under the thumbnail_title ID.
     */
    @NonNull
    public final TextView thumbnailTitle;

    /**
     * The final lookup; every other child must already be present before it runs.
     */
    @NonNull
    public final TextView title;

    /**
     * Receives the root twice, as rootView_ and as rootView; bind passes the same LinearLayout for
     * both.
     */
    private ThumbnailViewBinding(@NonNull LinearLayout rootView_, @NonNull TextView author,
                                 @NonNull ConstraintLayout controlPanel, @NonNull TextView date,
                                 @NonNull DownloadProgressView downloadProgress, @NonNull TextView ribbon,
                                 @NonNull LinearLayout rootView, @NonNull ImageView thumbnail,
                                 @NonNull TextView thumbnailAuthor, @NonNull ConstraintLayout thumbnailFrame,
                                 @NonNull TextView thumbnailTitle, @NonNull TextView title) {
        this.rootView_ = rootView_;
        this.author = author;
        this.controlPanel = controlPanel;
        this.date = date;
        this.downloadProgress = downloadProgress;
        this.ribbon = ribbon;
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.thumbnailAuthor = thumbnailAuthor;
        this.thumbnailFrame = thumbnailFrame;
        this.thumbnailTitle = thumbnailTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same object as the public rootView field.
        return rootView_;
    }

    @NonNull
    public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        int attachTo = R.layout.thumbnail_view;
        // The inflater is always told not to attach, so attaching happens exactly once, below, and
        // then requires a non-null parent.
        View root = inflater.inflate(attachTo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailViewBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so after a failure it holds the ID that was not found.
        int id;
        missingId: {
            // Lookups run in this order: author, control_panel, date, download_progress, ribbon,
            // thumbnail, thumbnail_author, thumbnail_frame, thumbnail_title, title.
            id = R.id.author;
            TextView author = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (author != null) {
                id = R.id.control_panel;
                ConstraintLayout controlPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (controlPanel != null) {
                    id = R.id.date;
                    TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (date != null) {
                        id = R.id.download_progress;
                        DownloadProgressView downloadProgress =
                                (DownloadProgressView) ViewBindings.findChildViewById(rootView, id);
                        if (downloadProgress != null) {
                            id = R.id.ribbon;
                            TextView ribbon = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (ribbon != null) {
                                // The root is cast only after the first five lookups succeed. With
                                // a non-LinearLayout root and a missing date view, bind therefore
                                // throws the missing-ID NullPointerException; if all five are
                                // present, it throws ClassCastException here instead.
                                LinearLayout rootLayout = (LinearLayout) rootView;
                                id = R.id.thumbnail;
                                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (thumbnail != null) {
                                    id = R.id.thumbnail_author;
                                    TextView thumbnailAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (thumbnailAuthor != null) {
                                        id = R.id.thumbnail_frame;
                                        ConstraintLayout thumbnailFrame =
                                                (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (thumbnailFrame != null) {
                                            id = R.id.thumbnail_title;
                                            TextView thumbnailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (thumbnailTitle != null) {
                                                id = R.id.title;
                                                TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (title != null) {
                                                    // rootLayout is passed twice, filling both rootView_
                                                    // and rootView with the same view.
                                                    return new ThumbnailViewBinding(
                                                        rootLayout, author, controlPanel, date,
                                                        downloadProgress, ribbon, rootLayout,
                                                        thumbnail, thumbnailAuthor, thumbnailFrame,
                                                        thumbnailTitle, title);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached after any of the ten lookups returns null, carrying that ID to the error
            // path.
            break missingId;
        }
        // getResourceName turns the failing ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout lacking only ribbon passes four lookups and then fails here with
        // ribbon's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
