/*
 * Binds the article_homefeed_compact_image layout, a LinearLayout root, to a holder of seven typed
 * child references; it has an image in a rounded container and no description. Either entry point
 * ends in bind, which looks up children from image to title and stops at the first one missing.
 * The holder's fields are final, so binding a different view means creating a new holder.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

public final class ArticleHomefeedCompactImageBinding implements ViewBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final RoundedFrameLayout imageContainer;
    @NonNull
    public final ImageView imageContextMenu;
    @NonNull
    public final View paralaxPlaceholder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView status;
    @NonNull
    public final LinearLayout statusFrame;
    @NonNull
    public final TextView title;

    private ArticleHomefeedCompactImageBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull ImageView imageView2, @NonNull View view, @NonNull TextView textView, @NonNull LinearLayout linearLayout2, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.image = imageView;
        this.imageContainer = roundedFrameLayout;
        this.imageContextMenu = imageView2;
        this.paralaxPlaceholder = view;
        this.status = textView;
        this.statusFrame = linearLayout2;
        this.title = textView2;
    }

    @NonNull
    public static ArticleHomefeedCompactImageBinding bind(@NonNull View view) {
        // Lookups go in a fixed order with id updated before each one; a layout lacking both
        // status and title fails on status, since that lookup comes first and the method leaves
        // the chain there.
        int id = R.id.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.image_container;
            // The cast needs this id to hold a RoundedFrameLayout; any other widget type with the
            // same id fails with ClassCastException instead of the missing-view error.
            RoundedFrameLayout roundedFrameLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(view, id);
            if (roundedFrameLayout != null) {
                id = R.id.image_contextMenu;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                View placeholder;
                // Writing the placeholder id within the condition keeps the report accurate: if
                // imageView2 is null, evaluation stops before id changes, so image_contextMenu is
                // named.
                if (imageView2 != null && (placeholder = ViewBindings.findChildViewById(view, (id = R.id.paralax_placeholder))) != null) {
                    id = R.id.status;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.status_frame;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout != null) {
                            id = R.id.title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                return new ArticleHomefeedCompactImageBinding((LinearLayout) view, imageView, roundedFrameLayout, imageView2, placeholder, textView, linearLayout, textView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; the exception message appends the resource
        // name of the id left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ArticleHomefeedCompactImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedCompactImageBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached with the parent only shaping layout params; attaching
        // happens in addView, so attachToParent true with a null viewGroup throws
        // NullPointerException.
        View view = layoutInflater.inflate(R.layout.article_homefeed_compact_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
