/*
 * Binds a layout with a HomeFlowArticleConstraintLayout root holding five article slots and two
 * Guideline views. The first slot is bound as ArticleNativeHomefeedFullBigBinding and the other
 * four as ArticleNativeHomefeedNoImageBinding. Both inflate overloads end in bind, which finds the
 * seven children in a fixed order: articles first, then the guidelines. Each article view is
 * wrapped in its child binding as soon as it is found, and the object is built only when every
 * lookup succeeds, so all public fields are non-null on any instance a caller receives.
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

public final class ArticleComposite3column5articlesBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedFullBigBinding article1;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article4;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article5;

    /**
     * Both guidelines are kept as the found views themselves and have no nested binding; they are
     * still required, and their absence fails bind just as a missing article does.
     */
    @NonNull
    public final Guideline guideline33;

    @NonNull
    public final Guideline guideline50;

    private ArticleComposite3column5articlesBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedFullBigBinding article1,
            @NonNull ArticleNativeHomefeedNoImageBinding article2,
            @NonNull ArticleNativeHomefeedNoImageBinding article3,
            @NonNull ArticleNativeHomefeedNoImageBinding article4,
            @NonNull ArticleNativeHomefeedNoImageBinding article5, @NonNull Guideline guideline33,
            @NonNull Guideline guideline50) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.article4 = article4;
        this.article5 = article5;
        this.guideline33 = guideline33;
        this.guideline50 = guideline50;
    }

    @Override
    @NonNull
    public HomeFlowArticleConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite3column5articlesBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A convenience overload: no parent and no attaching, so the caller receives a
        // free-standing root to place later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite3column5articlesBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches, so the result is the layout's root, which bind expects;
        // when attachToParent is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.article_composite_3column_5articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite3column5articlesBinding bind(@NonNull View rootView) {

        // id tracks the lookup in progress; when a check fails, control falls out of the nesting
        // with id still set to that missing view, e.g. a layout lacking article4 ends with id
        // equal to R.id.article4 even though article5 and the guidelines were never searched.
        int id;
        id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            // Only the first slot uses a different child binding type; the four slots after it
            // share ArticleNativeHomefeedNoImageBinding.
            ArticleNativeHomefeedFullBigBinding binding_article1 = ArticleNativeHomefeedFullBigBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    id = R.id.article4;
                    View article4 = ViewBindings.findChildViewById(rootView, id);
                    if (article4 != null) {
                        ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);
                        id = R.id.article5;
                        View article5 = ViewBindings.findChildViewById(rootView, id);
                        if (article5 != null) {
                            ArticleNativeHomefeedNoImageBinding binding_article5 = ArticleNativeHomefeedNoImageBinding.bind(article5);
                            id = R.id.guideline33;
                            // A null lookup survives the Guideline cast and is rejected by the
                            // null check; a non-Guideline view with this ID throws
                            // ClassCastException instead.
                            Guideline guideline33 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guideline33 != null) {
                                id = R.id.guideline50;
                                Guideline guideline50 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (guideline50 != null) {
                                    // The root cast needs a HomeFlowArticleConstraintLayout as the
                                    // layout's top element; any other root type throws
                                    // ClassCastException at this point.
                                    return new ArticleComposite3column5articlesBinding((HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, binding_article4, binding_article5, guideline33, guideline50);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the readable package:type/entry name of the first missing ID rather
        // than its integer value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
