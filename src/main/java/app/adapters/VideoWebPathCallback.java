package app.adapters;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import co.minotix.eltiempo.VideoPlayerActivity;

// ValueCallback that passes the received string, together with the WebView, to VideoPlayerActivity
public final class VideoWebPathCallback implements ValueCallback<String> {
    public final int mode; // 0 = toggle result handler, 1 = orientation result handler
    public final WebView webView;
    public final VideoPlayerActivity activity;

    /**
     * The parameter order selects the handler: (webView, activity) sets mode 0 for toggle results,
     * and (activity, webView) sets mode 1 for orientation results.
     */
    public VideoWebPathCallback(WebView webView, VideoPlayerActivity activity) {
        this.mode = 0;
        this.webView = webView;
        this.activity = activity;
    }

    public VideoWebPathCallback(VideoPlayerActivity activity, WebView webView) {
        this.mode = 1;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final void onReceiveValue(String value) {
        // Both handlers receive the value as a String (the generic bridge method casts it), so a
        // value of any other type throws ClassCastException.
        if (mode == 0) {
            VideoPlayerActivity.dispatchToggleResult(webView, activity, value);
        } else {
            VideoPlayerActivity.dispatchOrientationResult(webView, activity, value);
        }
    }
}
