/*
 * Holds typed references to eight children of the article_homefeed_invert layout, rooted in a
 * LinearLayout. Besides the image in a rounded container, it carries a social_info_body frame and
 * has no status_frame. inflate builds the tree and passes it to bind, and bind can also wrap a
 * view inflated elsewhere. A holder is returned only when all eight children are found.
 */
package com.evsanor.dravino.android.oem.databinding;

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

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.RoundedFrameLayout;

public final class ArticleHomefeedInvertBinding implements ViewBinding {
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
    public final FrameLayout socialInfoBody;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView title;

    private ArticleHomefeedInvertBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RoundedFrameLayout roundedFrameLayout, @NonNull ImageView imageView2, @NonNull View view, @NonNull FrameLayout frameLayout, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.description = textView;
        this.image = imageView;
        this.imageContainer = roundedFrameLayout;
        this.imageContextMenu = imageView2;
        this.paralaxPlaceholder = view;
        this.socialInfoBody = frameLayout;
        this.status = textView2;
        this.title = textView3;
    }

    @NonNull
    public static ArticleHomefeedInvertBinding bind(@NonNull View view) {
        // id is set before every lookup so that on the first null it holds that child's id; for a
        // layout missing only social_info_body, the chain of checks stops there and the message
        // names it.
        int id = R.id.description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.image_container;
                // This id must refer to a RoundedFrameLayout; another widget under it makes the
                // cast throw ClassCastException rather than the missing-view exception.
                RoundedFrameLayout roundedFrameLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(view, id);
                if (roundedFrameLayout != null) {
                    id = R.id.image_contextMenu;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    View placeholder;
                    // The && short-circuit means the placeholder id is stored only after the
                    // context menu is found, so id names whichever of the two is missing first.
                    if (imageView2 != null && (placeholder = ViewBindings.findChildViewById(view, (id = R.id.paralax_placeholder))) != null) {
                        id = R.id.social_info_body;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (frameLayout != null) {
                            id = R.id.status;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = R.id.title;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    // The passed view itself is cast to LinearLayout, so binding a
                                    // root of any other type throws ClassCastException after all
                                    // lookups succeed.
                                    return new ArticleHomefeedInvertBinding((LinearLayout) view, textView, imageView, roundedFrameLayout, imageView2, placeholder, frameLayout, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ArticleHomefeedInvertBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent leaves the inflater nothing to build the root's layout params from, so its
        // layout_ attributes are dropped.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedInvertBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; attachToParent only triggers addView below, which needs a
        // non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.article_homefeed_invert, viewGroup, false);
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
