/*
 * Binds the radio page preview layout, a FrameLayout root holding a page image and a fog image, to
 * typed fields. Both inflate methods end in bind. Callers may also pass an already inflated view
 * to bind directly, which resolves the two child ImageViews and keeps them with the root.
 */
package com.evsanor.dravino.android.radio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.radio.R;

public final class RadioPagePreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView pagePreview;
    @NonNull
    public final ImageView pagePreviewFog;

    private RadioPagePreviewBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2) {
        this.rootView = frameLayout;
        this.pagePreview = imageView;
        this.pagePreviewFog = imageView2;
    }

    @NonNull
    public static RadioPagePreviewBinding bind(@NonNull View view) {
        // i holds the ID being looked up, so the exception below names whichever child was not
        // found first.
        int i = R.id.page_preview;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.page_preview_fog;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                // The root view must itself be a FrameLayout; any other type fails this cast with
                // ClassCastException.
                return new RadioPagePreviewBinding((FrameLayout) view, imageView, imageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RadioPagePreviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RadioPagePreviewBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is always inflated detached and added afterwards when z is true, so viewGroup
        // must be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.radio_page_preview, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
