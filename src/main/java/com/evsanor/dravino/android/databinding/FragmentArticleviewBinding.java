/*
 * Binds the fragment_articleview layout, whose LinearLayout root holds one required child,
 * article_content, which is itself wrapped in an ArticleDetailsViewContentBinding. inflate creates
 * the layout and hands its root to bind. bind finds the child, builds the nested binding from it
 * and stores that binding together with the root.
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

public final class FragmentArticleviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the article_content subtree; its views are reached through this object
     * rather than through fields of this class.
     */
    @NonNull
    public final ArticleDetailsViewContentBinding articleContent;

    @NonNull
    public final LinearLayout backgroundView;

    private FragmentArticleviewBinding(@NonNull LinearLayout rootView,
                                       @NonNull ArticleDetailsViewContentBinding articleContent,
                                       @NonNull LinearLayout backgroundView) {
        this.rootView = rootView;
        this.articleContent = articleContent;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentArticleviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArticleviewBinding inflate(@NonNull LayoutInflater inflater,
                                                     ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches with addView only when asked, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_articleview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArticleviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.article_content;
            // Looked up as a plain View with no cast, since its type is handled by the nested
            // binding built below.
            View articleContent = ViewBindings.findChildViewById(rootView, id);
            if (articleContent == null) {
                break missingId;
            }
            ArticleDetailsViewContentBinding binding_articleContent = ArticleDetailsViewContentBinding.bind(articleContent);

            // backgroundView is the root itself, the same object getRoot returns.
            LinearLayout backgroundView = (LinearLayout) rootView;

            return new FragmentArticleviewBinding((LinearLayout) rootView, binding_articleContent,
                    backgroundView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
