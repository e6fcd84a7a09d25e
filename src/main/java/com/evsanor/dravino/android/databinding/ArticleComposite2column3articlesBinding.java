/*
 * Binds a composite row whose root is a HomeFlowArticleConstraintLayout with three article
 * children and a Guideline. The first child is wrapped as a full top big image article binding,
 * and the other two as no-image bindings. Either inflate overload inflates the layout and passes
 * its root to bind, which can also be called on a root inflated elsewhere. bind resolves the
 * children in declaration order, wrapping each as it is found, and returns a binding only when all
 * four IDs resolve.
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

public final class ArticleComposite2column3articlesBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedFullTopImageBigBinding article1;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    @NonNull
    public final Guideline guideline50;

    private ArticleComposite2column3articlesBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedFullTopImageBigBinding article1,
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
    public static ArticleComposite2column3articlesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the inflater builds no layout params from the
        // layout root's layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite2column3articlesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only so the inflater can build layout params from it. The root is
        // attached afterwards through addView, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.article_composite_2column_3articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite2column3articlesBinding bind(@NonNull View rootView) {
        // Leaves the block at the first required view that is missing.
        int id;
        missingId: {
            // id is assigned before each lookup and left untouched on a break, which is how the
            // code after the block knows which view was absent.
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
            ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);

            id = R.id.article3;
            View article3 = ViewBindings.findChildViewById(rootView, id);
            if (article3 == null) {
                break missingId;
            }
            ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);

            id = R.id.guideline50;
            Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline50 == null) {
                break missingId;
            }

            return new ArticleComposite2column3articlesBinding((HomeFlowArticleConstraintLayout) rootView,
                    binding_article1, binding_article2, binding_article3, guideline50);
        }
        // For example, if article1 and article2 resolve but article3 does not, the break leaves id
        // at R.id.article3 and the thrown message ends with a resource name ending in id/article3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
