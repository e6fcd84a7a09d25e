/*
 * Binds a four-article composite row whose root is a HomeFlowArticleConstraintLayout, with a
 * Guideline alongside. Its children mix three binding types: article1 is a full top big image
 * binding, article2 and article4 are compact right-image bindings, and article3 is a no-image
 * binding. The inflate overloads inflate the layout and pass the root to bind, which resolves the
 * five children in order and wraps each article as soon as it is found. A missing child ends the
 * lookup and triggers an exception with that child's ID; otherwise bind returns one object holding
 * the root and all five children.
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

public final class ArticleComposite2column4articles1large2smallImagesBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedFullTopImageBigBinding article1;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article4;

    @NonNull
    public final Guideline guideline50;

    /**
     * Private, so instances come only from bind, which finds every argument and checks it for null
     * before calling here.
     */
    private ArticleComposite2column4articles1large2smallImagesBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedFullTopImageBigBinding article1,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article2,
            @NonNull ArticleNativeHomefeedNoImageBinding article3,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article4, @NonNull Guideline guideline50) {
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
    public static ArticleComposite2column4articles1large2smallImagesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite2column4articles1large2smallImagesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent feeds layout params only. The root is attached below with addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.article_composite_2column_4articles_1large_2small_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite2column4articles1large2smallImagesBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing.
        int id;
        missingId: {
            // id is reassigned before every lookup so that, after any break, it holds the ID of
            // the view that was not found.
            id = R.id.article1;
            View article1 = ViewBindings.findChildViewById(rootView, id);
            if (article1 == null) {
                break missingId;
            }
            ArticleNativeHomefeedFullTopImageBigBinding binding_article1 = ArticleNativeHomefeedFullTopImageBigBinding.bind(article1);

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
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

            id = R.id.article4;
            View article4 = ViewBindings.findChildViewById(rootView, id);
            if (article4 == null) {
                break missingId;
            }
            ArticleNativeHomefeedCompactRightImageBinding binding_article4 = ArticleNativeHomefeedCompactRightImageBinding.bind(article4);

            id = R.id.guideline50;
            // A null result casts without error and is caught by the check below, while a
            // non-Guideline view with this ID would throw ClassCastException here.
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 == null) {
                break missingId;
            }

            return new ArticleComposite2column4articles1large2smallImagesBinding((HomeFlowArticleConstraintLayout) rootView,
                    binding_article1, binding_article2, binding_article3, binding_article4, guideline50);
        }
        // For example, with article1 through article3 present and article4 absent, the fourth
        // break leaves id at R.id.article4 and the message ends with a resource name ending in
        // id/article4.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
