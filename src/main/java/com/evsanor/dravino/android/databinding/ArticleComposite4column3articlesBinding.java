/*
 * Binds a layout with a HomeFlowArticleConstraintLayout root holding three article slots and one
 * Guideline. The first slot is bound as ArticleNativeHomefeedFullLeftBigImageBinding and the other
 * two as ArticleNativeHomefeedNoImageBinding. Both inflate overloads end in bind, which finds the
 * articles in order, then the guideline, and wraps each article in its child binding as soon as it
 * is found. The object is built only when all four lookups succeed.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.articlelayouts.HomeFlowArticleConstraintLayout;

/**
 * Only bind can create an instance, through the private constructor, and only after every required
 * child was found.
 */
public final class ArticleComposite4column3articlesBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedFullLeftBigImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    @NonNull
    public final Guideline guideline75;

    private ArticleComposite4column3articlesBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedFullLeftBigImageBinding article1,
            @NonNull ArticleNativeHomefeedNoImageBinding article2,
            @NonNull ArticleNativeHomefeedNoImageBinding article3, @NonNull Guideline guideline75) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.guideline75 = guideline75;
    }

    @Override
    @NonNull
    public HomeFlowArticleConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite4column3articlesBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the returned root is left for the caller to add, and
        // its layout_ attributes have no parent to apply to yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite4column3articlesBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so root is the layout's own top view and can be handed to
        // bind; when attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.article_composite_4column_3articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite4column3articlesBinding bind(@NonNull View rootView) {

        // id always names the lookup in progress, so after a failed check it identifies the
        // missing view; if only guideline75 is absent, id is R.id.guideline75 and the message
        // names it.
        int id;
        id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedFullLeftBigImageBinding binding_article1 = ArticleNativeHomefeedFullLeftBigImageBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    id = R.id.guideline75;
                    // The Guideline cast lets a null result through to the check below, but throws
                    // ClassCastException if another kind of view carries this ID.
                    Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guideline75 != null) {
                        // The root cast requires a HomeFlowArticleConstraintLayout as the layout's
                        // top element, otherwise it throws here after all four children were
                        // found.
                        return new ArticleComposite4column3articlesBinding((HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, guideline75);
                    }
                }
            }
        }
        // The exception message uses the readable resource name of the first missing ID, not its
        // integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
