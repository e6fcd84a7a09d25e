/*
 * Binds the item_radio_listen layout: a ConstraintLayout root holding an image, a title, a
 * LinearLayout frame and two text views. bind looks up each child by id and constructs the binding
 * only when all are found, otherwise it throws naming the missing id. The inflate overloads build
 * the hierarchy from R.layout.item_radio_listen and hand it to bind, and the private constructor
 * means every instance has passed those checks.
 */
package com.evsanor.dravino.android.radio.databinding;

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

import com.evsanor.dravino.android.radio.R;

public final class ItemRadioListenBinding implements ViewBinding {
    @NonNull
    public final ImageView articlePreviewImage;
    @NonNull
    public final TextView articlePreviewTitle;
    /**
     * Despite its name this is a ConstraintLayout, and it is the root itself, so it and rootView
     * always refer to the same object.
     */
    @NonNull
    public final ConstraintLayout relativeLayout;
    @NonNull
    public final LinearLayout sectionFrame;
    @NonNull
    public final TextView sectionSubtitle;
    @NonNull
    public final TextView sectionTitle;
    /**
     * Exposed only through getRoot; set from the view given to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ItemRadioListenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView articlePreviewImage, @NonNull TextView articlePreviewTitle, @NonNull ConstraintLayout relativeLayout, @NonNull LinearLayout sectionFrame, @NonNull TextView sectionSubtitle, @NonNull TextView sectionTitle) {
        this.rootView = rootView;
        this.articlePreviewImage = articlePreviewImage;
        this.articlePreviewTitle = articlePreviewTitle;
        this.relativeLayout = relativeLayout;
        this.sectionFrame = sectionFrame;
        this.sectionSubtitle = sectionSubtitle;
        this.sectionTitle = sectionTitle;
    }

    @NonNull
    public static ItemRadioListenBinding bind(@NonNull View view) {
        // Lookups run in field order and stop at the first null, leaving id set to the id that was
        // missing.
        int id = R.id.article_preview_image;
        ImageView articlePreviewImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (articlePreviewImage != null) {
            id = R.id.article_preview_title;
            TextView articlePreviewTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (articlePreviewTitle != null) {
                // The root is cast directly rather than looked up; a root that is not a
                // ConstraintLayout throws ClassCastException here, and id keeps its previous value
                // because no lookup can fail at this step.
                ConstraintLayout relativeLayout = (ConstraintLayout) view;
                id = R.id.section_frame;
                LinearLayout sectionFrame = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (sectionFrame != null) {
                    id = R.id.section_subtitle;
                    TextView sectionSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (sectionSubtitle != null) {
                        id = R.id.section_title;
                        TextView sectionTitle = (TextView) ViewBindings.findChildViewById(view, id);
                        if (sectionTitle != null) {
                            // The root object is passed twice, once as rootView and once as
                            // relativeLayout.
                            return new ItemRadioListenBinding(relativeLayout, articlePreviewImage, articlePreviewTitle, relativeLayout, sectionFrame, sectionSubtitle, sectionTitle);
                        }
                    }
                }
            }
        }
        // Example: if article_preview_image and article_preview_title resolve but section_frame
        // does not, id is R.id.section_frame and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemRadioListenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the root's layout parameters are not resolved against any container
        // and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemRadioListenBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Never attached by the inflater; a given viewGroup only supplies layout parameters here.
        View inflate = layoutInflater.inflate(R.layout.item_radio_listen, viewGroup, false);
        // attachToParent true with a null viewGroup throws at addView; when it succeeds, the view
        // stays attached even if bind then throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
