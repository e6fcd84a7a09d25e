/*
 * Binds a composite row whose root is a HomeFlowArticleConstraintLayout holding three article
 * children and a Guideline. The first child is wrapped as a no-image article binding, and the
 * second and third as compact right-image bindings, each built from the child view found under the
 * root. The inflate overloads inflate the layout and hand the root to bind. bind checks the
 * children in a fixed order and either returns one object holding them all or throws with the
 * first missing ID.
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

public final class ArticleComposite2column3articles2smallImagesBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article3;

    /**
     * Held as the raw Guideline view, since no wrapper binding is built for it, unlike the three
     * article fields.
     */
    @NonNull
    public final Guideline guideline50;

    private ArticleComposite2column3articles2smallImagesBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedNoImageBinding article1,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article2,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article3, @NonNull Guideline guideline50) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.guideline50 = guideline50;
    }

    @Override
    @NonNull
    public HomeFlowArticleConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite2column3articles2smallImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite2column3articles2smallImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only and attachment happens below through addView, so
        // callers asking for attachToParent must pass a non-null parent.
        View root = inflater.inflate(R.layout.article_composite_2column_3articles_2small_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite2column3articles2smallImagesBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing.
        int id;
        missingId: {
            id = R.id.article1;
            View article1 = ViewBindings.findChildViewById(rootView, id);
            if (article1 == null) {
                break missingId;
            }
            // Each child is wrapped before the next lookup, so an exception from a nested bind
            // surfaces before later children are checked.
            ArticleNativeHomefeedNoImageBinding binding_article1 = ArticleNativeHomefeedNoImageBinding.bind(article1);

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

            id = R.id.guideline50;
            // The cast runs before the null check. A null result casts cleanly and is caught
            // below, while a found view of another type would throw ClassCastException.
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 == null) {
                break missingId;
            }

            // The root is cast to HomeFlowArticleConstraintLayout, so bind expects a root of that
            // type, not just any view carrying these IDs.
            return new ArticleComposite2column3articles2smallImagesBinding((HomeFlowArticleConstraintLayout) rootView,
                    binding_article1, binding_article2, binding_article3, guideline50);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
