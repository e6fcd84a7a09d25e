package app.adapters;

import android.webkit.ValueCallback;

import co.minotix.eltiempo.VideoPlayerActivity;

// ValueCallback that forwards a string result to VideoPlayerActivity
public final class VideoPathCallback implements ValueCallback<String> {
    public final int mode; // 0 = reportResumeResult, 1 = reportPauseResult, 2 = reportUnmuteResult

    public VideoPathCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onReceiveValue(String value) {
        // The generic bridge method's cast accepts a String or null. Any other value type throws
        // ClassCastException before any handler runs.
        String resultValue = value;
        // Modes other than 0 and 1 report as unmute.
        if (mode == 0) {
            VideoPlayerActivity.reportResumeResult(resultValue);
        } else if (mode == 1) {
            VideoPlayerActivity.reportPauseResult(resultValue);
        } else {
            VideoPlayerActivity.reportUnmuteResult(resultValue);
        }
    }
}
