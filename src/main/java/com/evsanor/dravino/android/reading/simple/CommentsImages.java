/*
 * Thumbnail grid for comment attachments, reusing the ArticleImages row layout. When a load's
 * first image is a comment image with a video attachment, every thumbnail is wrapped in an
 * inflated video-attachment layout. Bitmap updates are skipped for views not yet laid out, and
 * subscriptions are not cleared on detach.
 */
package com.evsanor.dravino.android.reading.simple;

import timber.log.Timber;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentImage;
import com.evsanor.dravino.android.reading.nativeflow.model.CommentVideoAttachment;


import java.util.List;

import pdfdownload.PdfDocumentController;

public class CommentsImages extends ArticleImages {
    /**
     * Set per load and read by addThumbnailView for every thumbnail, so one video attachment marks
     * the whole set.
     */
    private boolean mDrawPlayIcon;
    public CommentsImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addThumbnailView(ViewGroup group, View view, LayoutParams layoutParams) {
        if (mDrawPlayIcon) {
            // Inflated without a parent; the row's layout params go on the wrapper, and the
            // thumbnail becomes its first child.
            ViewGroup attachment = (ViewGroup) LayoutInflater.from(group.getContext()).inflate(R.layout.comment_video_attachment, null);
            attachment.addView(view, 0);
            group.addView(attachment, layoutParams);
        } else {
            group.addView(view, layoutParams);
        }
    }

    @Override
    public void loadImages(List<Image> images, Image topImage, PdfDocumentController controller, int containerWidth) {
        // Only the first image is checked, and the flag is recomputed on every load.
        mDrawPlayIcon = false;
        if (images.size() > 0 && images.get(0) instanceof CommentImage) {
            CommentImage commentImage = (CommentImage) images.get(0);
            if (commentImage.getCommentAttachment() instanceof CommentVideoAttachment) {
                mDrawPlayIcon = true;
            }
        }
        // Set before the super call because that call builds the thumbnails through
        // addThumbnailView.
        super.loadImages(images, topImage, controller, containerWidth);
    }

    @Override
    public void setImageBitmap(ImageView imageView, Bitmap image) {
        // A zero width or height means the view has not been laid out; exceptions are logged, not
        // thrown.
        if (imageView != null && imageView.getWidth() != 0 && imageView.getHeight() != 0) {
            try {
                super.setImageBitmap(imageView, image);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public boolean clearOnDetached() {
        // Opts out of the base detach cleanup, so subscriptions are not cleared when this view
        // detaches.
        return false;
    }
}
