/*
 * Binds the fragment_web_video layout, whose root is a ParallaxOverScrollView, into six typed
 * fields. bind looks up five required ids in order and uses the root view itself for
 * scrollContainer. The field named root is a descendant FrameLayout found by the id root; the
 * layout root is scrollContainer and getRoot(). The first missing id ends binding with a
 * NullPointerException naming its resource.
 */
package com.evsanor.dravino.android.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evsanor.dravino.android.oem.R;
import com.evsanor.dravino.android.view.ParallaxOverScrollView;

public final class FragmentWebVideoBinding implements ViewBinding {
    @NonNull
    private final ParallaxOverScrollView rootView;

    @NonNull
    public final FrameLayout fullscreenView;

    @NonNull
    public final ImageView ivClose;

    /**
     * This is a descendant found by the id root, not the layout root; the layout root is
     * scrollContainer.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Same object as the private rootView returned by getRoot.
     */
    @NonNull
    public final ParallaxOverScrollView scrollContainer;

    @NonNull
    public final TextView tvArticle;

    @NonNull
    public final WebView webview;

    private FragmentWebVideoBinding(@NonNull ParallaxOverScrollView rootView,
                                    @NonNull FrameLayout fullscreenView, @NonNull ImageView ivClose,
                                    @NonNull FrameLayout root, @NonNull ParallaxOverScrollView scrollContainer,
                                    @NonNull TextView tvArticle, @NonNull WebView webview) {
        this.rootView = rootView;
        this.fullscreenView = fullscreenView;
        this.ivClose = ivClose;
        this.root = root;
        this.scrollContainer = scrollContainer;
        this.tvArticle = tvArticle;
        this.webview = webview;
    }

    @Override
    @NonNull
    public ParallaxOverScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot false keeps inflate returning the layout root. A parent, if given, only
        // supplies layout parameters here, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_web_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebVideoBinding bind(@NonNull View rootView) {
        int id;
        // Left early when a required view is missing; id then holds the missing view's id.
        missingId:
        {
            // Order sets which missing id is reported: with both iv_close and webview absent, the
            // message names iv_close.
            id = R.id.fullscreen_view;
            FrameLayout fullscreenView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (fullscreenView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.root;
            FrameLayout root = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            // The scroll container is the root itself, so it needs no lookup; its cast runs before
            // tv_article and webview are checked.
            ParallaxOverScrollView scrollContainer = (ParallaxOverScrollView) rootView;

            id = R.id.tv_article;
            TextView tvArticle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvArticle == null) {
                break missingId;
            }

            id = R.id.webview;
            // A view with this id that is not a WebView fails the cast rather than producing the
            // missing-view error.
            WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new FragmentWebVideoBinding((ParallaxOverScrollView) rootView, fullscreenView, ivClose, root,
                    scrollContainer, tvArticle, webview);
        }
        // Resolves the failing id to its package:id/name resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
