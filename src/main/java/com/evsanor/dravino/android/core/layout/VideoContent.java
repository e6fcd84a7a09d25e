package com.evsanor.dravino.android.core.layout;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evsanor.dravino.android.RichMediaVideoData;

import timber.log.Timber;

/**
 * A video, youtube or audio item of a page. A youtube item (its id in mVideoUrl) opens in the
 * youtube app or browser; a video or audio item plays over the page, in a VideoView with player
 * controls added to the window content, until it ends, is cancelled or back is pressed.
 */
public class VideoContent extends MediaContent {

    private RichMediaVideoData mAnalyticsData;
    private VideoView mVideoView;

    public VideoContent(MediaContent content) {
        mPage = content.mPage;
        mRect = content.mRect;
        mMediaType = content.mMediaType;
        mXmlPrefix = content.mXmlPrefix;
        mThumbnail = content.mThumbnail;
        mVideoUrl = content.mVideoUrl;
        mWebViewUrl = content.mWebViewUrl;
        mMediaObjectId = content.mMediaObjectId;
        mGalleryLinks = content.mGalleryLinks;
        // the panel's highlight on the page: its thumbnail, or the built-in icon
        mOriginalDrawable = content.mOriginalDrawable;
        mHighlightBitmap = content.mHighlightBitmap;
    }

    public void setAnalyticsData(RichMediaVideoData data) {
        mAnalyticsData = data;
    }

    public RichMediaVideoData getAnalyticsData() {
        return mAnalyticsData;
    }

    public void playVideo(Activity activity, ViewGroup windowContent) {
        if (mMediaType == MediaContentType.youtube) {
            Uri uri = Uri.parse("https://www.youtube.com/watch?v=" + mVideoUrl);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Timber.e(e);
            }
            return;
        }
        cancel(windowContent);
        mVideoView = new VideoView(activity);
        MediaController controller = new MediaController(activity);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setVideoURI(Uri.parse(mVideoUrl));
        mVideoView.setOnCompletionListener(mp -> cancel(windowContent));
        windowContent.addView(mVideoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.start();
    }

    @Override
    public void cancel(ViewGroup viewContainer) {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            viewContainer.removeView(mVideoView);
            mVideoView = null;
        }
    }

    @Override
    public boolean onBackPressed(ViewGroup viewContainer) {
        boolean playing = mVideoView != null;
        cancel(viewContainer);
        return playing;
    }
}
