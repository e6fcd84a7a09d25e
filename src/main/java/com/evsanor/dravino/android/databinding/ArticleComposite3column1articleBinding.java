/*
 * Binds a single-article composite whose root is a LinearLayout and wraps its one required child
 * as an ArticleNativeHomefeedFullLeftHugeImageBinding. The inflate overloads inflate the layout
 * and hand the root to bind. bind looks up the child, wraps it, and returns the binding, or throws
 * a NullPointerException with the missing ID.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;

public final class ArticleComposite3column1articleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ArticleNativeHomefeedFullLeftHugeImageBinding article1;

    private ArticleComposite3column1articleBinding(@NonNull LinearLayout rootView,
            @NonNull ArticleNativeHomefeedFullLeftHugeImageBinding article1) {
        this.rootView = rootView;
        this.article1 = article1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleComposite3column1articleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflater builds no layout params from the root's layout_
        // attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleComposite3column1articleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only. The root is added below through addView, so
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.article_composite_3column_1article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleComposite3column1articleBinding bind(@NonNull View rootView) {
        // Leaves the block when the required view is missing.
        int id;
        missingId: {
            id = R.id.article1;
            View article1 = ViewBindings.findChildViewById(rootView, id);
            if (article1 == null) {
                break missingId;
            }
            ArticleNativeHomefeedFullLeftHugeImageBinding binding_article1 = ArticleNativeHomefeedFullLeftHugeImageBinding.bind(article1);

            // The root is cast to LinearLayout, so a root of another view type would throw
            // ClassCastException here even when the child was found.
            return new ArticleComposite3column1articleBinding((LinearLayout) rootView, binding_article1);
        }
        // Reached only through the break, with id still R.id.article1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
