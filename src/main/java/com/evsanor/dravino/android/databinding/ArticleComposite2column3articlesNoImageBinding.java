/*
 * Binds a composite row whose root is a HomeFlowArticleConstraintLayout holding three no-image
 * article children and a Guideline. The inflate overloads inflate the layout and forward the root
 * to bind, and bind can also take a root inflated elsewhere. bind finds each child under the root
 * in the order article1, article2, article3, guideline50 and wraps each article child in an
 * ArticleNativeHomefeedNoImageBinding. It returns the assembled binding or throws with the first
 * missing ID.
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

public final class ArticleComposite2column3articlesNoImageBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    /**
     * Kept as the Guideline view itself; the code builds no wrapper for it.
     */
    @NonNull
    public final Guideline guideline50;

    private ArticleComposite2column3articlesNoImageBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedNoImageBinding article1,
            @NonNull ArticleNativeHomefeedNoImageBinding article2,
            @NonNull ArticleNativeHomefeedNoImageBinding article3, @NonNull Guideline guideline50) {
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
    public static ArticleComposite2column3articlesNoImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite2column3articlesNoImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to make layout params for the root, and the following
        // addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.article_composite_2column_3articles_no_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite2column3articlesNoImageBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing.
        int id;
        missingId: {
            id = R.id.article1;
            View article1 = ViewBindings.findChildViewById(rootView, id);
            if (article1 == null) {
                break missingId;
            }
            // The three article children share one binding type, but each gets its own wrapper
            // over its own child view.
            ArticleNativeHomefeedNoImageBinding binding_article1 = ArticleNativeHomefeedNoImageBinding.bind(article1);

            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 == null) {
                break missingId;
            }
            ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

            id = R.id.article3;
            View article3 = ViewBindings.findChildViewById(rootView, id);
            if (article3 == null) {
                break missingId;
            }
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

            id = R.id.guideline50;
            // A view found under this ID that is not a Guideline would fail at this cast with
            // ClassCastException rather than reaching the null check.
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 == null) {
                break missingId;
            }

            return new ArticleComposite2column3articlesNoImageBinding((HomeFlowArticleConstraintLayout) rootView,
                    binding_article1, binding_article2, binding_article3, guideline50);
        }
        // If, say, guideline50 alone is missing, the break leaves id at R.id.guideline50.
        // getResourceName then yields its full name, and the NullPointerException message reads
        // "Missing required view with ID:" followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
