/*
 * Holds typed references to the views of the article_flow_article layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout, which then binds it, or bind a view that is
 * already inflated. bind looks up eight required children by id and builds the holder only when
 * all of them are present. Once built, the fields never change, so a holder stays tied to the one
 * view tree it was made from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;

public final class ArticleFlowArticleBinding implements ViewBinding {
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView imageContextMenu;
    @NonNull
    public final View paralaxPlaceholder;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout socialInfoBody;
    @NonNull
    public final TextView status;
    @NonNull
    public final LinearLayout statusFrame;
    @NonNull
    public final TextView title;

    private ArticleFlowArticleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull View view, @NonNull FrameLayout frameLayout, @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull TextView textView3) {
        this.rootView = constraintLayout;
        this.description = textView;
        this.image = imageView;
        this.imageContextMenu = imageView2;
        this.paralaxPlaceholder = view;
        this.socialInfoBody = frameLayout;
        this.status = textView2;
        this.statusFrame = linearLayout;
        this.title = textView3;
    }

    @NonNull
    public static ArticleFlowArticleBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, it still holds
        // the id that failed and the exception below can name it; for example, a layout with every
        // child but status_frame ends with id set to R.id.status_frame.
        int id = R.id.description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.image_contextMenu;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                View placeholder;
                // The placeholder's id is assigned inside the condition, after the &&
                // short-circuit: if imageView2 is missing, id stays R.id.image_contextMenu, and id
                // moves to the placeholder's id only when the context menu is found.
                if (imageView2 != null && (placeholder = ViewBindings.findChildViewById(view, (id = R.id.paralax_placeholder))) != null) {
                    id = R.id.social_info_body;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (frameLayout != null) {
                        id = R.id.status;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            id = R.id.status_frame;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.title;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    // Casting the passed view to ConstraintLayout throws
                                    // ClassCastException if bind is given a root of another type,
                                    // even when all children were found.
                                    return new ArticleFlowArticleBinding((ConstraintLayout) view, textView, imageView, imageView2, placeholder, frameLayout, textView2, linearLayout, textView3);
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
    public static ArticleFlowArticleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the inflater has no container to read the root's layout_ attributes
        // against, so they are dropped.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ArticleFlowArticleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is always inflated unattached, with the parent used only for layout params;
        // attaching is done separately by addView, so attachToParent true with a null viewGroup
        // throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.article_flow_article, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
