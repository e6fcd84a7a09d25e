/*
 * Binds a two-article composite row whose root is a LinearLayout and wraps each of its two child
 * views in an ArticleNativeHomefeedNoImageBinding. Callers can use one of the inflate overloads,
 * which both end in bind, or they can pass an already inflated root straight to bind. bind looks
 * up each required child by ID and wraps it. It then returns a binding that holds the root and
 * both wrappers, or it throws with the ID of the first child it could not find.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleComposite2column2articlesNoImagesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article2;

    private ArticleComposite2column2articlesNoImagesBinding(@NonNull LinearLayout rootView, @NonNull ArticleNativeHomefeedNoImageBinding article1, @NonNull ArticleNativeHomefeedNoImageBinding article2) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite2column2articlesNoImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite2column2articlesNoImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from the parent without adding the root to it. The add is done by hand below, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.article_composite_2column_2articles_no_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite2column2articlesNoImagesBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it names the view that was
            // missing.
            id = R.id.article1;
            View article1 = ViewBindings.findChildViewById(rootView, id);
            if (article1 == null) {
                break missingId;
            }
            ArticleNativeHomefeedNoImageBinding binding_article1 = ArticleNativeHomefeedNoImageBinding.bind(article1);

            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 == null) {
                break missingId;
            }
            ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

            return new ArticleComposite2column2articlesNoImagesBinding((LinearLayout) rootView, binding_article1,
                    binding_article2);
        }
        // Reached only through a break. For example, if article1 is found and article2 is not, id
        // still holds R.id.article2, so the message ends with a full resource name ending in
        // id/article2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
