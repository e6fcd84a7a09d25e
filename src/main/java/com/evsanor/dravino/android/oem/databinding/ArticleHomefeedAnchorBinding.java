/*
 * Wraps the article_homefeed_anchor layout, whose root is a LinearLayout, in a holder of typed
 * child references. inflate creates the view tree and passes it to bind, and bind can also be
 * called alone on a view inflated elsewhere. bind needs eight children, checked in a fixed order
 * from description to title. It returns a holder only if every one is found; otherwise it throws.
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

public final class ArticleHomefeedAnchorBinding implements ViewBinding {
    @NonNull
    public final TextView description;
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

    private ArticleHomefeedAnchorBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull ImageView imageView2, @NonNull View view, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.description = textView;
        this.image = imageView;
        this.imageContainer = roundedFrameLayout;
        this.imageContextMenu = imageView2;
        this.paralaxPlaceholder = view;
        this.status = textView2;
        this.statusFrame = linearLayout2;
        this.title = textView3;
    }

    @NonNull
    public static ArticleHomefeedAnchorBinding bind(@NonNull View view) {
        // Each lookup first stores its id in id, so on failure the message names the first missing
        // child; if both image_container and title are absent, only image_container is reported
        // because the search stops there.
        int id = R.id.description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.image_container;
                // The cast requires the view with this id to be a RoundedFrameLayout; a different
                // widget under the same id throws ClassCastException rather than the missing-view
                // exception.
                RoundedFrameLayout roundedFrameLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(view, id);
                if (roundedFrameLayout != null) {
                    id = R.id.image_contextMenu;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    View placeholder;
                    // Short-circuit order keeps id accurate: the placeholder id is written only
                    // after imageView2 is found, so a missing context menu is reported as
                    // image_contextMenu.
                    if (imageView2 != null && (placeholder = ViewBindings.findChildViewById(view, (id = R.id.paralax_placeholder))) != null) {
                        id = R.id.status;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.status_frame;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.title;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    return new ArticleHomefeedAnchorBinding((LinearLayout) view, textView, imageView, roundedFrameLayout, imageView2, placeholder, textView2, linearLayout, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the NullPointerException carries the
        // resource name of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ArticleHomefeedAnchorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedAnchorBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; the parent only supplies layout params and addView below does
        // the attaching, so attachToParent true requires a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.article_homefeed_anchor, viewGroup, false);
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
