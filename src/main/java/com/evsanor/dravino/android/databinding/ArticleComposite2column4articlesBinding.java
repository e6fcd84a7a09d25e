/*
 * Binds a four-article composite row whose root is a HomeFlowArticleConstraintLayout, with a
 * Guideline as a fifth required child. The first three articles are wrapped as compact right-image
 * bindings and the fourth as a no-image binding. The two inflate overloads both end in bind, which
 * looks up article1 to article4 and then guideline50 under the root, wrapping each article at
 * once. bind returns a fully populated binding or throws a NullPointerException with the first ID
 * it could not resolve.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

public final class ArticleComposite2column4articlesBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article3;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article4;

    @NonNull
    public final Guideline guideline50;

    private ArticleComposite2column4articlesBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article1,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article2,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article3,
            @NonNull ArticleNativeHomefeedNoImageBinding article4, @NonNull Guideline guideline50) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.article4 = article4;
        this.guideline50 = guideline50;
    }

    @Override
    @NonNull
    public HomeFlowArticleConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite2column4articlesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater builds no layout params from the root's layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite2column4articlesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent serves only for layout params here. Attachment is done by the addView below, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.article_composite_2column_4articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite2column4articlesBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing.
        int id;
        missingId: {
            id = R.id.article1;
            View article1 = ViewBindings.findChildViewById(rootView, id);
            if (article1 == null) {
                break missingId;
            }
            // Each wrapper is built before the next lookup, so a failure inside a nested bind
            // stops the method before later children are checked.
            ArticleNativeHomefeedCompactRightImageBinding binding_article1 = ArticleNativeHomefeedCompactRightImageBinding.bind(article1);

            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 == null) {
                break missingId;
            }
            ArticleNativeHomefeedCompactRightImageBinding binding_article2 = ArticleNativeHomefeedCompactRightImageBinding.bind(article2);

            id = R.id.article3;
            View article3 = ViewBindings.findChildViewById(rootView, id);
            if (article3 == null) {
                break missingId;
            }
            ArticleNativeHomefeedCompactRightImageBinding binding_article3 = ArticleNativeHomefeedCompactRightImageBinding.bind(article3);

            id = R.id.article4;
            View article4 = ViewBindings.findChildViewById(rootView, id);
            if (article4 == null) {
                break missingId;
            }
            ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);

            id = R.id.guideline50;
            // A null result passes the cast and is caught below, while a view with this ID that is
            // not a Guideline would throw ClassCastException instead.
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 == null) {
                break missingId;
            }

            // The root cast requires bind to be given a HomeFlowArticleConstraintLayout; another
            // root type holding the same IDs would throw here.
            return new ArticleComposite2column4articlesBinding((HomeFlowArticleConstraintLayout) rootView,
                    binding_article1, binding_article2, binding_article3, binding_article4, guideline50);
        }
        // For instance, if only guideline50 is absent, every article lookup succeeds, the last
        // break leaves id at R.id.guideline50, and the message ends with a resource name ending in
        // id/guideline50.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
