/*
 * Binds a layout whose LinearLayout root holds three article slots: the first is bound as
 * ArticleNativeHomefeedNoImageNoDescBinding and the other two as
 * ArticleNativeHomefeedNoImageBinding. Both inflate overloads end in bind, and a caller can also
 * pass an already inflated view straight to bind. bind looks up the three children in a fixed
 * order and wraps each one in its own child binding, so the finished object exposes the root plus
 * one ready binding per slot.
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
 * Instances exist only after every child view was found, because the constructor is private and
 * bind is its only caller.
 */
public final class ArticleComposite3column3articlesNoImageFirstNoDescBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedNoImageNoDescBinding article1;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article2;

    @NonNull
    public final ArticleNativeHomefeedNoImageBinding article3;

    private ArticleComposite3column3articlesNoImageFirstNoDescBinding(@NonNull LinearLayout rootView,
            @NonNull ArticleNativeHomefeedNoImageNoDescBinding article1,
            @NonNull ArticleNativeHomefeedNoImageBinding article2,
            @NonNull ArticleNativeHomefeedNoImageBinding article3) {
        this.rootView = rootView;
        this.article1 = article1;
        this.article2 = article2;
        this.article3 = article3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite3column3articlesNoImageFirstNoDescBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the inflated root detached, and the
        // root's layout_ attributes get no parent to apply to until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite3column3articlesNoImageFirstNoDescBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the inflater returns the layout's own root rather than
        // parent, which bind needs; the view is added by hand below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite3column3articlesNoImageFirstNoDescBinding bind(@NonNull View rootView) {

        // id is reassigned before each lookup and read only after the nested checks fail, so it
        // holds the first ID not found; for example, if article1 and article2 exist but article3
        // does not, the error names article3.
        int id;
        id = R.id.article1;
        View article1 = ViewBindings.findChildViewById(rootView, id);
        if (article1 != null) {
            ArticleNativeHomefeedNoImageNoDescBinding binding_article1 = ArticleNativeHomefeedNoImageNoDescBinding.bind(article1);
            id = R.id.article2;
            View article2 = ViewBindings.findChildViewById(rootView, id);
            if (article2 != null) {
                ArticleNativeHomefeedNoImageBinding binding_article2 = ArticleNativeHomefeedNoImageBinding.bind(article2);
                id = R.id.article3;
                View article3 = ViewBindings.findChildViewById(rootView, id);
                if (article3 != null) {
                    ArticleNativeHomefeedNoImageBinding binding_article3 = ArticleNativeHomefeedNoImageBinding.bind(article3);
                    // The cast throws ClassCastException unless rootView is a LinearLayout, so
                    // bind only accepts a root of this layout's type.
                    return new ArticleComposite3column3articlesNoImageFirstNoDescBinding((LinearLayout) rootView, binding_article1, binding_article2, binding_article3);
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message is
        // readable, and it throws Resources.NotFoundException if the ID is not among these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
