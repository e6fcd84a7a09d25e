/*
 * Holds typed references to the views of the bottom_bar_tools_and_preview layout, built through
 * inflate or bind. bind checks six required children in order and throws a NullPointerException
 * naming the first one missing. It fetches toolsMore and toolsTranslate without a check, so those
 * two fields are null whenever the inflated layout lacks those ids.
 */
package com.evsanor.dravino.android.flow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.flow.R;
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview;

public final class BottomBarToolsAndPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout articleToolsBlock;

    /**
     * Same object as rootView; bind fills it by casting the root, not through an id lookup.
     */
    @NonNull
    public final FrameLayout bottomToolbar;

    @NonNull
    public final ImageView ivToolsFont;

    @NonNull
    public final ImageView ivToolsListen;

    @NonNull
    public final AnimatedPagePreview pagePreview;

    @NonNull
    public final ImageView toolsFavorite;

    public final ImageView toolsMore;

    /**
     * May be null for the same reason as toolsMore.
     */
    public final ImageView toolsTranslate;

    @NonNull
    public final TranslationBadgeView translationBadgeView;

    private BottomBarToolsAndPreviewBinding(@NonNull FrameLayout rootView,
                                            @NonNull LinearLayout articleToolsBlock,
                                            @NonNull FrameLayout bottomToolbar,
                                            @NonNull ImageView ivToolsFont,
                                            @NonNull ImageView ivToolsListen,
                                            @NonNull AnimatedPagePreview pagePreview,
                                            @NonNull ImageView toolsFavorite,
                                            ImageView toolsMore,
                                            ImageView toolsTranslate,
                                            @NonNull TranslationBadgeView translationBadgeView) {
        this.rootView = rootView;
        this.articleToolsBlock = articleToolsBlock;
        this.bottomToolbar = bottomToolbar;
        this.ivToolsFont = ivToolsFont;
        this.ivToolsListen = ivToolsListen;
        this.pagePreview = pagePreview;
        this.toolsFavorite = toolsFavorite;
        this.toolsMore = toolsMore;
        this.toolsTranslate = toolsTranslate;
        this.translationBadgeView = translationBadgeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomBarToolsAndPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. The root is added before bind runs, so a
     * missing view throws while the root is already attached.
     */
    @NonNull
    public static BottomBarToolsAndPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_bar_tools_and_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomBarToolsAndPreviewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.article_tools_block;
        LinearLayout articleToolsBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (articleToolsBlock != null) {
            // This cast runs only after article_tools_block is found. A root that is not a
            // FrameLayout and also lacks that child therefore gets the NullPointerException, not a
            // ClassCastException.
            FrameLayout bottomToolbar = (FrameLayout) rootView;
            id = R.id.iv_tools_font;
            ImageView ivToolsFont = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivToolsFont != null) {
                id = R.id.iv_tools_listen;
                ImageView ivToolsListen = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivToolsListen != null) {
                    id = R.id.page_preview;
                    AnimatedPagePreview pagePreview = (AnimatedPagePreview) ViewBindings.findChildViewById(rootView, id);
                    if (pagePreview != null) {
                        id = R.id.tools_favorite;
                        ImageView toolsFavorite = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (toolsFavorite != null) {
                            // tools_more and tools_translate may be absent, so they are not checked
                            id = R.id.tools_more;
                            ImageView toolsMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            id = R.id.tools_translate;
                            ImageView toolsTranslate = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            // id is also overwritten by the two unchecked lookups above. When
                            // translation_badge_view is missing, the message still names it,
                            // because it is the last id assigned.
                            id = R.id.translation_badge_view;
                            TranslationBadgeView translationBadgeView = (TranslationBadgeView) ViewBindings.findChildViewById(rootView, id);
                            if (translationBadgeView != null) {
                                return new BottomBarToolsAndPreviewBinding((FrameLayout) rootView, articleToolsBlock, bottomToolbar, ivToolsFont, ivToolsListen, pagePreview, toolsFavorite, toolsMore, toolsTranslate, translationBadgeView);
                            }
                        }
                    }
                }
            }
        }
        // For example, if iv_tools_listen is absent, id still holds R.id.iv_tools_listen and the
        // message ends with its resource name. A missing tools_more or tools_translate never leads
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
