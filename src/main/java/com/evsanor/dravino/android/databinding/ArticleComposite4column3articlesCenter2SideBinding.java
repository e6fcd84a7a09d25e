/*
 * Binds a layout with a HomeFlowArticleConstraintLayout root holding three article slots and one
 * Guideline. The first slot is bound as ArticleNativeHomefeedFullRightBigImageBinding and the
 * other two as ArticleNativeHomefeedNoImageBinding. Both inflate overloads end in bind, which
 * finds the three articles and then the guideline in a fixed order, binding each article as soon
 * as its view is found. The object is built only when every lookup succeeds, so each public field
 * on a returned instance is non-null.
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
 * Apart from its layout resource, this class differs from ArticleComposite4column3articlesBinding
 * only in the child binding type used for article1.
 */
public final class ArticleComposite4column3articlesCenter2SideBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedFullRightBigImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    @NonNull
    public final Guideline guideline75;

    private ArticleComposite4column3articlesCenter2SideBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedFullRightBigImageBinding article1,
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
    public static ArticleComposite4column3articlesCenter2SideBinding inflate(
            @NonNull LayoutInflater inflater) {
        // The returned root has no parent and is not attached, so the caller chooses where to add
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite4column3articlesCenter2SideBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so root is the inflated layout rather than parent, which is
        // what bind needs; the manual addView below requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.article_composite_4column_3articles_center_2_side, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite4column3articlesCenter2SideBinding bind(@NonNull View rootView) {

        // id is overwritten before each lookup and read after the nesting ends, so on failure it
        // holds the first missing ID; for example, a layout lacking article2 fails with article2
        // named, and article3 and guideline75 are never searched.
        int id;
        id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedFullRightBigImageBinding binding_article1 = ArticleNativeHomefeedFullRightBigImageBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    id = R.id.guideline75;
                    // A missing guideline comes back null and passes through the cast to the check
                    // below, while a view of another type with this ID throws ClassCastException.
                    Guideline guideline75 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (guideline75 != null) {
                        // The layout's top element must be a HomeFlowArticleConstraintLayout, or
                        // this cast throws ClassCastException after every child was already bound.
                        return new ArticleComposite4column3articlesCenter2SideBinding((HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, guideline75);
                    }
                }
            }
        }
        // The numeric ID is converted to its package:type/entry name for the message, and
        // getResourceName itself throws if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
