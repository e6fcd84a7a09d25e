/*
 * Wraps a VideoPlayerActivity action as a Runnable so it can be run later. The mode chosen at
 * construction picks which static action run calls with the stored activity.
 */
package app.adapters;

import co.minotix.eltiempo.VideoPlayerActivity;
import co.minotix.eltiempo.VideoPlayerActivity.PlayerWebViewClient;

// Runnable that dispatches to one of the VideoPlayerActivity actions
public final class VideoPlayerRunnable implements Runnable {
    public final int mode; // 0 = dispatchFinishAfterFlutter, 1 = toggleVideoPlayback, 2 = unmuteVideo,
                          // 3 = toggleIsPlayingFlag, 4 = dispatchOrientationScript, 5 = requestOrientationDetection,
                          // 6 = invokeOnPageReady
    public final VideoPlayerActivity activity;

    /**
     * The mode is stored unchecked; values outside 0 to 5 are handled by the final else in run.
     */
    public VideoPlayerRunnable(VideoPlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            VideoPlayerActivity.dispatchFinishAfterFlutter(activity);
        } else if (mode == 1) {
            VideoPlayerActivity.toggleVideoPlayback(activity);
        } else if (mode == 2) {
            VideoPlayerActivity.unmuteVideo(activity);
        } else if (mode == 3) {
            VideoPlayerActivity.toggleIsPlayingFlag(activity);
        } else if (mode == 4) {
            VideoPlayerActivity.dispatchOrientationScript(activity);
        } else if (mode == 5) {
            VideoPlayerActivity.requestOrientationDetection(activity);
        } else {
            // Mode 6 and any other unmatched value, such as 9 or -1, call invokeOnPageReady on the
            // nested PlayerWebViewClient rather than a VideoPlayerActivity method.
            PlayerWebViewClient.invokeOnPageReady(activity);
        }
    }
}
