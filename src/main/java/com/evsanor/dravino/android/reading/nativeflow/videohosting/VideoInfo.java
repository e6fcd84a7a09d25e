package com.evsanor.dravino.android.reading.nativeflow.videohosting;

/**
 * What a video host tells about a linked video. fastResolve fills id, type, fullUrl and the
 * preview derived from the URL; requestInfo also asks the host for title and preview size.
 */
public class VideoInfo {
    /** The host's video id, e.g. the YouTube "v" parameter. */
    public String id;
    /** The host: "YouTube" or "Vimeo". */
    public String type;
    public String title;
    public String fullUrl;
    public String previewUrl;
    public int width;
    public int height;
}
