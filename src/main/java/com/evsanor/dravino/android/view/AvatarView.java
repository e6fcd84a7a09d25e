/*
 * Shows a circular author avatar from a URL loaded through Glide or from a drawable resource. The
 * author's initials or a placeholder drawable stand in until an image is ready. Every constructor
 * reads the optional placeholderDrawable attribute, inflates the layout and calls clear, so the
 * view starts blank. load(String, String) remembers the last requested URL in mUrl to skip
 * reloading it, and it sizes the request URL by the view's width. If the width is still zero, the
 * request is posted until after layout. A failed load clears mUrl, so the next call with that URL
 * tries again.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;

import timber.log.Timber;

public class AvatarView extends RelativeLayout {
    private ImageView avatar;
    private ImageView avatar_image_placeholder;
    private TextView avatar_placeholder;
    /**
     * When non-null, showPlaceholder shows this image instead of the initials text; it is drawn
     * circle-cropped into its own view.
     */
    private Drawable mAvatarPlaceholderDrawable;
    private RequestManager mRequestManager;
    /**
     * The last URL a load was started for; null after clear, an empty URL, a drawable load or a
     * failed request.
     */
    private String mUrl;

    public AvatarView(Context context) {
        super(context, null);
        baseInit(context, null, 0, 0);
    }

    private void baseInit(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AvatarView, defStyleAttr, defStyleRes);
            this.mAvatarPlaceholderDrawable = obtainStyledAttributes.getDrawable(R.styleable.AvatarView_placeholderDrawable);
            obtainStyledAttributes.recycle();
        }
        initView();
    }

    /**
     * Completes a profile URL: a protocol-relative '//' gets https, a relative path gets the
     * configured avatar base prefixed, and square size parameters are appended unless 'width'
     * already appears. For example, 'a/b.png' with size 96 becomes base +
     * 'a/b.png?&width=96&height=96'. An empty or null URL comes back unchanged.
     */
    private static String buildProfileUrl(String url, int size) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("//")) {
                url = "https:".concat(url);
            }
            if (!url.startsWith("http")) {
                url = ClientConfigService.getImageAvatarUrl() + url;
            }
            if (!url.contains("width") && size > 0) {
                if (!url.contains("?")) {
                    url = url.concat("?");
                }
                url = url + "&width=" + size + "&height=" + size;
            }
        }
        return url;
    }

    /**
     * Builds up to two upper-case initials from the first two whitespace-separated words: 'ada
     * king' gives 'AK' and 'ada' gives 'A', and later words are ignored. With a leading space the
     * first word is empty, so the substring throws and the catch falls back to the name's first
     * character.
     */
    private static String getAuthorShortNickName(String authorName) {
        if (TextUtils.isEmpty(authorName)) {
            return "";
        }
        try {
            String[] split = authorName.split("\\s+");
            if (split.length <= 1) {
                return authorName.substring(0, 1).toUpperCase();
            }
            return split[0].substring(0, 1).toUpperCase() + split[1].substring(0, 1).toUpperCase();
        } catch (Exception e) {
            Timber.e(e);
            return authorName.substring(0, 1).toUpperCase();
        }
    }

    private void loadImage(int drawableRes) {
        this.avatar.setVisibility(View.VISIBLE);
        this.avatar.setImageDrawable(getResources().getDrawable(drawableRes));
    }

    /**
     * Hides the real avatar while keeping its space and shows exactly one of the two placeholders;
     * the initials text is set even when the image placeholder is the one shown.
     */
    private void showPlaceholder(String initials) {
        this.avatar.setVisibility(View.INVISIBLE);
        if (this.mAvatarPlaceholderDrawable != null) {
            this.avatar_placeholder.setVisibility(View.INVISIBLE);
            this.avatar_image_placeholder.setVisibility(View.VISIBLE);
        } else {
            this.avatar_placeholder.setVisibility(View.VISIBLE);
            this.avatar_image_placeholder.setVisibility(View.INVISIBLE);
        }
        this.avatar_placeholder.setText(initials);
    }

    public void clear() {
        this.mUrl = null;
        RequestManager requestManager = this.mRequestManager;
        if (requestManager != null) {
            // Cancels any pending or shown Glide request on the avatar, so a late result does not
            // refill it after clearing.
            requestManager.clear(this.avatar);
        }
        ImageView imageView = this.avatar;
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        showPlaceholder("");
    }

    public AvatarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        baseInit(context, attributeSet, 0, 0);
    }

    private void loadImage(String url) {
        // The current width is used as the requested size; both listener callbacks return false,
        // so Glide still applies its normal target handling.
        RequestBuilder<Drawable> requestBuilder = this.mRequestManager.load(buildProfileUrl(url, getWidth())).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                AvatarView.this.mUrl = null;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The avatar was hidden by showPlaceholder and becomes visible again only once a
                // resource arrives.
                AvatarView.this.avatar.setVisibility(View.VISIBLE);
                return false;
            }
        }).apply(new RequestOptions().circleCrop());
        requestBuilder.transition(GenericTransitionOptions.with(R.anim.popup_out_scale)).into(this.avatar);
    }

    public void load(String authorName, String url) {
        String authorShortNickName = getAuthorShortNickName(authorName);
        if (TextUtils.isEmpty(url)) {
            showPlaceholder(authorShortNickName);
            this.mUrl = null;
            RequestManager requestManager = this.mRequestManager;
            if (requestManager != null) {
                requestManager.clear(this.avatar);
            }
        } else if (!url.equals(this.mUrl)) {
            // Reached only for a URL that differs from mUrl; repeating the current URL does
            // nothing and leaves the earlier request running.
            showPlaceholder(authorShortNickName);
            this.mUrl = url;
            RequestManager requestManager = this.mRequestManager;
            if (requestManager != null) {
                requestManager.clear(this.avatar);
            } else {
                // Normally already set by initView; this branch covers a manager that is still
                // null.
                this.mRequestManager = Glide.with(ServiceLocator.getInstance().getContext());
            }
            if (getWidth() > 0) {
                loadImage(url);
            } else {
                // The width is needed for the image URL, so wait until the view is laid out
                post(() -> loadImage(url));
            }
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.pr_avatar, this);
        this.avatar = (ImageView) findViewById(R.id.avatar_image);
        this.avatar_placeholder = (TextView) findViewById(R.id.avatar_placeholder);
        this.avatar_image_placeholder = (ImageView) findViewById(R.id.avatar_image_placeholder);
        if (this.mRequestManager == null) {
            this.mRequestManager = Glide.with(ServiceLocator.getInstance().getContext());
        }
        // The placeholder image gets the same circle crop as the avatar.
        this.avatar_image_placeholder.post(() -> this.mRequestManager.load(this.mAvatarPlaceholderDrawable).apply(new RequestOptions().circleCrop()).into(this.avatar_image_placeholder));
        clear();
    }

    public AvatarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        baseInit(context, attributeSet, defStyleAttr, 0);
    }

    public AvatarView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        baseInit(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * -1 means no resource and shows only the initials. Both branches clear mUrl.
     */
    public void load(String authorName, int drawableRes) {
        String authorShortNickName = getAuthorShortNickName(authorName);
        if (drawableRes != -1) {
            showPlaceholder(authorShortNickName);
            this.mUrl = null;
            RequestManager requestManager = this.mRequestManager;
            if (requestManager != null) {
                requestManager.clear(this.avatar);
            } else {
                this.mRequestManager = Glide.with(ServiceLocator.getInstance().getContext());
            }
            if (getWidth() > 0) {
                // The drawable is set directly here, without Glide or cropping, and the avatar is
                // made visible at once.
                loadImage(drawableRes);
            } else {
                post(() -> loadImage(drawableRes));
            }
        } else {
            showPlaceholder(authorShortNickName);
            this.mUrl = null;
            RequestManager requestManager = this.mRequestManager;
            if (requestManager != null) {
                requestManager.clear(this.avatar);
            }
        }
    }
}
