/*
 * Binds a layout with a HomeFlowArticleConstraintLayout root holding four article slots and two
 * Guideline views. The first two slots are bound as ArticleNativeHomefeedFullTopImageBinding and
 * the last two as ArticleNativeHomefeedNoImageBinding. Both inflate overloads end in bind, which
 * looks up the six children in a fixed order and wraps each article view in its child binding as
 * soon as it is found. The object is built only when every lookup succeeds, and the guidelines are
 * exposed as plain views with no binding of their own.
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
 * Every field is final and set once in the private constructor, so a binding never changes which
 * views it points at after bind returns.
 */
public final class ArticleComposite3column4articles2imagesBinding implements ViewBinding {
    @NonNull
    private final HomeFlowArticleConstraintLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedFullTopImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedFullTopImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article4;

    /**
     * Guidelines have no child views to bind, so they are stored as the found views themselves;
     * bind still treats a missing one as an error, like a missing article.
     */
    @NonNull
    public final Guideline guideline33;

    @NonNull
    public final Guideline guideline66;

    private ArticleComposite3column4articles2imagesBinding(@NonNull HomeFlowArticleConstraintLayout rootView,
            @NonNull ArticleNativeHomefeedFullTopImageBinding article1,
            @NonNull ArticleNativeHomefeedFullTopImageBinding article2,
            @NonNull ArticleNativeHomefeedNoImageBinding article3,
            @NonNull ArticleNativeHomefeedNoImageBinding article4, @NonNull Guideline guideline33,
            @NonNull Guideline guideline66) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.article4 = article4;
        this.guideline33 = guideline33;
        this.guideline66 = guideline66;
    }

    @Override
    @NonNull
    public HomeFlowArticleConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite3column4articles2imagesBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the returned root is detached and the
        // caller decides where it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite3column4articles2imagesBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation, so root is always the layout's own root and
        // can go straight to bind; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.article_composite_3column_4articles_2images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite3column4articles2imagesBinding bind(@NonNull View rootView) {

        // The last value written to id is the one whose lookup failed; if all four articles and
        // guideline33 are found but guideline66 is not, id ends as R.id.guideline66 and the
        // message names it.
        int id;
        id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            // Each article is bound as soon as its view is found, so when a later view is missing,
            // the child bindings already made are dropped along with the exception.
            ArticleNativeHomefeedFullTopImageBinding binding_article1 = ArticleNativeHomefeedFullTopImageBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedFullTopImageBinding binding_article2 = ArticleNativeHomefeedFullTopImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    id = R.id.article4;
                    View article4 = ViewBindings.findChildViewById(rootView, id);
                    if (article4 != null) {
                        ArticleNativeHomefeedNoImageBinding binding_article4 = ArticleNativeHomefeedNoImageBinding.bind(article4);
                        id = R.id.guideline33;
                        // The cast only narrows the returned View: a null result passes through it
                        // and is caught by the check below, while a view of another type throws
                        // ClassCastException.
                        Guideline guideline33 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (guideline33 != null) {
                            id = R.id.guideline66;
                            Guideline guideline66 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (guideline66 != null) {
                                // Casting the root requires the layout's top element to be a
                                // HomeFlowArticleConstraintLayout, otherwise ClassCastException is
                                // thrown here after all children were found.
                                return new ArticleComposite3column4articles2imagesBinding((HomeFlowArticleConstraintLayout) rootView, binding_article1, binding_article2, binding_article3, binding_article4, guideline33, guideline66);
                            }
                        }
                    }
                }
            }
        }
        // The numeric ID is turned into its package:type/entry name for the message; an ID unknown
        // to these resources makes getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
