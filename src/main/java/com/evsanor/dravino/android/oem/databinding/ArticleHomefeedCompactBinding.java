/*
 * Gives typed access to the six required children of the article_homefeed_compact layout, a
 * LinearLayout root with text, status and a context-menu icon but no image view. bind checks the
 * children in order and either returns a complete holder or throws. inflate produces the view and
 * delegates to bind.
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

public final class ArticleHomefeedCompactBinding implements ViewBinding {
    @NonNull
    public final TextView description;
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

    private ArticleHomefeedCompactBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull View view, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.description = textView;
        this.imageContextMenu = imageView;
        this.paralaxPlaceholder = view;
        this.status = textView2;
        this.statusFrame = linearLayout2;
        this.title = textView3;
    }

    @NonNull
    public static ArticleHomefeedCompactBinding bind(@NonNull View view) {
        // id tracks the child being looked up so the exception can name it; for example, if
        // description is present but image_contextMenu is not, the message names image_contextMenu
        // and no later lookup runs.
        int id = R.id.description;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.image_contextMenu;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            View placeholder;
            // The placeholder's id is set inside the condition only when the context menu was
            // found, so a missing context menu is still reported under its own id.
            if (imageView != null && (placeholder = ViewBindings.findChildViewById(view, (id = R.id.paralax_placeholder))) != null) {
                id = R.id.status;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.status_frame;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout != null) {
                        id = R.id.title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            // The root is cast to LinearLayout; a different root type throws
                            // ClassCastException even though every child was found.
                            return new ArticleHomefeedCompactBinding((LinearLayout) view, textView, imageView, placeholder, textView2, linearLayout, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ArticleHomefeedCompactBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root's layout_ attributes have no container to apply to and are
        // not kept.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ArticleHomefeedCompactBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation is always unattached; attachToParent only triggers the addView below, which
        // throws NullPointerException if viewGroup is null.
        View view = layoutInflater.inflate(R.layout.article_homefeed_compact, viewGroup, false);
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
