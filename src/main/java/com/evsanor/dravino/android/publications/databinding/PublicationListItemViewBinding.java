/*
 * Wraps one inflated publication list item in a holder of typed child views. inflate expands the
 * layout and delegates to bind. bind looks up eleven required descendants by id, in field order,
 * and builds the holder only if all of them are found. The first missing one stops the search and
 * is reported by resource name in a NullPointerException. The root LinearLayout is kept twice, in
 * the private field that getRoot returns and in the public rootView field, and both hold the same
 * object.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.publications.R;
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView;

public final class PublicationListItemViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout controlPanel;

    @NonNull
    public final TextView date;

    @NonNull
    public final DownloadProgressView downloadProgress;

    @NonNull
    public final ImageButton itemListen;

    @NonNull
    public final TextView ribbon;

    /**
     * Not found by a child lookup: bind stores the cast root here, so this field and getRoot refer
     * to one LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView smartLayoutIcon;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView thumbnailAuthor;

    @NonNull
    public final ConstraintLayout thumbnailFrame;

    @NonNull
    public final TextView thumbnailTitle;

    @NonNull
    public final TextView title;

    private PublicationListItemViewBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout controlPanel,
            @NonNull TextView date, @NonNull DownloadProgressView downloadProgress,
            @NonNull ImageButton itemListen, @NonNull TextView ribbon, @NonNull LinearLayout rootView,
            @NonNull ImageView smartLayoutIcon, @NonNull ImageView thumbnail, @NonNull TextView thumbnailAuthor,
            @NonNull ConstraintLayout thumbnailFrame, @NonNull TextView thumbnailTitle, @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.controlPanel = controlPanel;
        this.date = date;
        this.downloadProgress = downloadProgress;
        this.itemListen = itemListen;
        this.ribbon = ribbon;
        this.rootView = rootView;
        this.smartLayoutIcon = smartLayoutIcon;
        this.thumbnail = thumbnail;
        this.thumbnailAuthor = thumbnailAuthor;
        this.thumbnailFrame = thumbnailFrame;
        this.thumbnailTitle = thumbnailTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PublicationListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublicationListItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view; parent is used only to work
        // out the root's layout parameters.
        View root = inflater.inflate(R.layout.publication_list_item_view, parent, false);
        // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicationListItemViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first absent id. For example, if
        // control_panel and date are present but download_progress is not, id still holds
        // R.id.download_progress when control leaves the block, and the exception names that
        // resource while the later views are never searched.
        missingId: {
            id = R.id.control_panel;
            LinearLayout controlPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (controlPanel == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.download_progress;
            // The cast requires the layout element with this id to be a DownloadProgressView or a
            // subclass of it; otherwise ClassCastException is thrown rather than the missing-view
            // error.
            DownloadProgressView downloadProgress = (DownloadProgressView) ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            id = R.id.item_listen;
            ImageButton itemListen = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (itemListen == null) {
                break missingId;
            }

            id = R.id.ribbon;
            TextView ribbon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ribbon == null) {
                break missingId;
            }

            // The root is bound by a cast rather than a lookup, which throws ClassCastException if
            // the layout's top element is not a LinearLayout.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = R.id.smart_layout_icon;
            ImageView smartLayoutIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (smartLayoutIcon == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnail_author;
            TextView thumbnailAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailAuthor == null) {
                break missingId;
            }

            id = R.id.thumbnail_frame;
            ConstraintLayout thumbnailFrame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailFrame == null) {
                break missingId;
            }

            id = R.id.thumbnail_title;
            TextView thumbnailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new PublicationListItemViewBinding((LinearLayout) rootView, controlPanel, date,
                    downloadProgress, itemListen, ribbon, rootView1, smartLayoutIcon, thumbnail, thumbnailAuthor,
                    thumbnailFrame, thumbnailTitle, title);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
