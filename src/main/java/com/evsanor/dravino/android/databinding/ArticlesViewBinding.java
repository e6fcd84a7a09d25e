/*
 * Binds the articles_view layout to typed fields so callers can reach its views without repeated
 * ID lookups. Either inflate overload builds the view tree and passes its root to bind. bind
 * resolves each required child by ID, throws a NullPointerException naming the first one it cannot
 * find, and otherwise hands every reference to the private constructor. All fields are final, so
 * the binding keeps the views it found at bind time, and callers reach the tree itself through
 * getRoot.
 */
package com.evsanor.dravino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;

public final class ArticlesViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind stores the same object again in
     * rootFrameView.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView adBackground;

    @NonNull
    public final ImageView adClose;

    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final FrameLayout adFrameLayout;

    @NonNull
    public final TextView articleTitle;

    @NonNull
    public final ArticleToolsBlock articleToolsBlock;

    @NonNull
    public final ConstraintLayout bottomToolbar;

    @NonNull
    public final TextView hashtag;

    @NonNull
    public final AnimatedPagePreview pagePreview;

    @NonNull
    public final ProgressBar progress;

    /**
     * Not found by an ID lookup: bind casts the root view itself into this field, so it and
     * getRoot() refer to one view.
     */
    @NonNull
    public final FrameLayout rootFrameView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView vpArticles;

    /**
     * Private, so instances come only from bind, which passes a reference only after its null
     * check has succeeded.
     */
    private ArticlesViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView adBackground,
            @NonNull ImageView adClose, @NonNull FrameLayout adFrame,
            @NonNull FrameLayout adFrameLayout, @NonNull TextView articleTitle,
            @NonNull ArticleToolsBlock articleToolsBlock, @NonNull ConstraintLayout bottomToolbar,
            @NonNull TextView hashtag, @NonNull AnimatedPagePreview pagePreview,
            @NonNull ProgressBar progress, @NonNull FrameLayout rootFrameView,
            @NonNull Toolbar toolbar, @NonNull RecyclerView vpArticles) {
        this.rootView = rootView;
        this.adBackground = adBackground;
        this.adClose = adClose;
        this.adFrame = adFrame;
        this.adFrameLayout = adFrameLayout;
        this.articleTitle = articleTitle;
        this.articleToolsBlock = articleToolsBlock;
        this.bottomToolbar = bottomToolbar;
        this.hashtag = hashtag;
        this.pagePreview = pagePreview;
        this.progress = progress;
        this.rootFrameView = rootFrameView;
        this.toolbar = toolbar;
        this.vpArticles = vpArticles;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so layout parameters declared on the XML root are not resolved against
     * any container.
     */
    @NonNull
    public static ArticlesViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticlesViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflater never attaches the view itself; the parent is used only
        // to build layout parameters, and attaching happens explicitly below so bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.articles_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticlesViewBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its ID.
        int id;
        // Any break skips the constructor call and lands on the throw below, where id still holds
        // the ID that was being looked up when the break happened.
        missingId: {
            id = R.id.adBackground;
            ImageView adBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (adBackground == null) {
                break missingId;
            }

            id = R.id.adClose;
            ImageView adClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (adClose == null) {
                break missingId;
            }

            id = R.id.adFrame;
            FrameLayout adFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.adFrameLayout;
            FrameLayout adFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adFrameLayout == null) {
                break missingId;
            }

            id = R.id.article_title;
            TextView articleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (articleTitle == null) {
                break missingId;
            }

            id = R.id.article_tools_block;
            ArticleToolsBlock articleToolsBlock = (ArticleToolsBlock) ViewBindings.findChildViewById(rootView, id);
            if (articleToolsBlock == null) {
                break missingId;
            }

            id = R.id.bottom_toolbar;
            ConstraintLayout bottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomToolbar == null) {
                break missingId;
            }

            id = R.id.hashtag;
            TextView hashtag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hashtag == null) {
                break missingId;
            }

            id = R.id.page_preview;
            AnimatedPagePreview pagePreview = (AnimatedPagePreview) ViewBindings.findChildViewById(rootView, id);
            if (pagePreview == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // A cast rather than a lookup, so id is left as it was; a root that is not a
            // FrameLayout fails here with a ClassCastException instead of the missing-view
            // message.
            FrameLayout rootFrameView = (FrameLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vp_articles;
            RecyclerView vpArticles = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (vpArticles == null) {
                break missingId;
            }

            // Reached only after all twelve lookups returned non-null; the root is passed twice,
            // once as rootView and once as rootFrameView.
            return new ArticlesViewBinding((FrameLayout) rootView, adBackground, adClose, adFrame,
                    adFrameLayout, articleTitle, articleToolsBlock, bottomToolbar, hashtag,
                    pagePreview, progress, rootFrameView, toolbar, vpArticles);
        }
        // Example: if the hashtag lookup returns null, id is R.id.hashtag, and getResourceName
        // turns it into a name of the form package:id/hashtag for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
