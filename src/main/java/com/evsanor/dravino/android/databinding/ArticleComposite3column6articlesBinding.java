/*
 * Binds a layout whose LinearLayout root holds six article slots, each bound as
 * ArticleNativeHomefeedCompactRightImageBinding. Both inflate overloads end in bind, which looks
 * up article1 through article6 in order and wraps each in its child binding as soon as it is
 * found. The object is built only after all six lookups succeed, so every article field on a
 * returned instance refers to a bound child.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

/**
 * The fields are final and assigned once in the private constructor, whose only caller is bind, so
 * a binding's view references never change after creation.
 */
public final class ArticleComposite3column6articlesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * All six slots share one child binding type, so code that fills a slot can treat article1
     * through article6 the same way.
     */
    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article1;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article3;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article4;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article5;

    @NonNull
    public final ArticleNativeHomefeedCompactRightImageBinding article6;

    private ArticleComposite3column6articlesBinding(@NonNull LinearLayout rootView,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article1,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article2,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article3,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article4,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article5,
            @NonNull ArticleNativeHomefeedCompactRightImageBinding article6) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
        this.article4 = article4;
        this.article5 = article5;
        this.article6 = article6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite3column6articlesBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and attachToParent false, so the root
        // comes back detached and without parent layout params applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite3column6articlesBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation is told never to attach, which makes it return the layout root instead of
        // parent; attaching is done by hand next, and a null parent with attachToParent true
        // throws at addView.
        View root = inflater.inflate(R.layout.article_composite_3column_6articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite3column6articlesBinding bind(@NonNull View rootView) {

        // The nested checks stop at the first missing view, and id still holds that view's ID when
        // the code falls through; for example, if article1 to article3 are found but article4 is
        // not, the exception names article4 and article5 and article6 are never searched.
        int id;
        id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            // Binding each child right after it is found means that when a later view is missing,
            // the earlier child bindings are already built and are discarded when the exception is
            // thrown.
            ArticleNativeHomefeedCompactRightImageBinding binding_article1 = ArticleNativeHomefeedCompactRightImageBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedCompactRightImageBinding binding_article2 = ArticleNativeHomefeedCompactRightImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedCompactRightImageBinding binding_article3 = ArticleNativeHomefeedCompactRightImageBinding.bind(article3);
                    id = R.id.article4;
                    View article4 = ViewBindings.findChildViewById(rootView, id);
                    if (article4 != null) {
                        ArticleNativeHomefeedCompactRightImageBinding binding_article4 = ArticleNativeHomefeedCompactRightImageBinding.bind(article4);
                        id = R.id.article5;
                        View article5 = ViewBindings.findChildViewById(rootView, id);
                        if (article5 != null) {
                            ArticleNativeHomefeedCompactRightImageBinding binding_article5 = ArticleNativeHomefeedCompactRightImageBinding.bind(article5);
                            id = R.id.article6;
                            View article6 = ViewBindings.findChildViewById(rootView, id);
                            if (article6 != null) {
                                ArticleNativeHomefeedCompactRightImageBinding binding_article6 = ArticleNativeHomefeedCompactRightImageBinding.bind(article6);
                                // rootView must be a LinearLayout for this cast to succeed; a root
                                // of another type throws ClassCastException only here, after all
                                // six children were found and bound.
                                return new ArticleComposite3column6articlesBinding((LinearLayout) rootView, binding_article1, binding_article2, binding_article3, binding_article4, binding_article5, binding_article6);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID into its package:type/entry name so the failure
        // is readable; an ID unknown to these resources throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
