/*
 * Handles YouTube links, and because test returns true for every URL, it accepts whatever reaches
 * it in a service list. An 11-character id is pulled from the URL with a regex. fastResolve builds
 * info from a thumbnail template without a request. requestInfo calls the YouTube Data API v3
 * videos endpoint using the app's key and identifying headers, then takes the title and the
 * largest thumbnail it supports from the first item. requestInfo returns null when the status is
 * not 200 or no items come back.
 */
package com.evsanor.dravino.android.reading.nativeflow.videohosting;

import timber.log.Timber;
import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


class YoutubeService implements VideoService {

    public static final String YOUTUBE_EXTRACT_PATTERN = "^.*(?:youtu.be/|v/|/u/\\w/|embed/|watch\\?|shared\\?)\\??(?:v)?(?:ci)?=?([^#&?]*)[^$]*";
    public static final String YOU_TUBE_PREVIEW_TEMPLATE = "http://img.youtube.com/vi/%s/0.jpg";

    /**
     * Read once from string resources when the service is constructed.
     */
    private final String api_key;


    public YoutubeService(Context context) {
        api_key = context.getString(R.string.google_play_service_api_key);
    }

    private String extractId(String url) {
        String id = "";

        // The result stays "" for a null or blank URL, a URL not starting with lowercase "http"
        // (startsWith is case-sensitive even though the pattern is not), no match, or a captured
        // group whose length is not 11.
        if (url != null && url.trim().length() > 0 && url.startsWith("http")) {
            Pattern compiledPattern = Pattern.compile(YOUTUBE_EXTRACT_PATTERN, Pattern.CASE_INSENSITIVE);
            Matcher matcher = compiledPattern.matcher(url);
            if (matcher.matches()) {
                String temp = matcher.group(1);
                if (temp != null && temp.length() == 11)
                    id = temp;
            }
        }

        return id;
    }

    @Override
    public VideoInfo fastResolve(String url) {
        return new VideoInfo() {{
            fullUrl = url;
            type = "YouTube";
            id = extractId(url);
            previewUrl = String.format(Locale.US, YOU_TUBE_PREVIEW_TEMPLATE, extractId(url));
        }};
    }

    @Override
    public VideoInfo requestInfo(String url) {
        VideoInfo info = new VideoInfo();
        info.id = extractId(url);
        info.type = "YouTube";
        String request = "https://www.googleapis.com/youtube/v3/videos?part=snippet&id=" + info.id + "&key=" + api_key;
        try {
            URL target = new URL(request);
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(target.openConnection());
            // These headers give the API the calling app's package name and signing-certificate
            // SHA-1, which Google uses to check an API key restricted to Android apps.
            conn.setRequestProperty("X-Android-Package", ServiceLocator.getInstance().getGeneralInfo().getPackageName());
            conn.setRequestProperty("X-Android-Cert", ServiceLocator.getInstance().getGeneralInfo().getSHA1());

            // Declared outside the inner try so that the parsed tree survives the finally block
            // that disconnects.
            JsonElement root = null;
            try {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStreamReader reader = new InputStreamReader(conn.getInputStream());
                    try {
                        root = new JsonParser().parse(reader);
                    } finally {
                        FileUtil.closeStream(reader);
                    }
                } else {
                    // Returns null rather than throwing on a non-200 status; the finally block
                    // still disconnects first.
                    return null;
                }
            } finally {
                conn.disconnect();
            }

            JsonArray results = JsonHelper.getAsJsonArray(root.getAsJsonObject(), "items");
            if (results != null && results.size() > 0) {
                JsonObject videoItem = results.get(0).getAsJsonObject();
                JsonObject snippet = videoItem.getAsJsonObject("snippet");
                info.title = snippet.get("title").getAsString();
                // fullUrl is the caller's input URL, not a value taken from the response.
                info.fullUrl = url;
                JsonObject thumbnails = snippet.getAsJsonObject("thumbnails");
                JsonObject previewData = null;
                // Only maxres, then standard, are considered; if neither exists, previewUrl, width
                // and height stay unset.
                if (thumbnails.has("maxres")) {
                    previewData = thumbnails.getAsJsonObject("maxres");
                } else if (thumbnails.has("standard")) {
                    previewData = thumbnails.getAsJsonObject("standard");
                }
                if (previewData != null) {
                    info.previewUrl = JsonHelper.getAsString(previewData, "url");
                    info.width = JsonHelper.getAsInt(previewData, "width");
                    info.height = JsonHelper.getAsInt(previewData, "height");
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            Timber.e(e);
            throw new RuntimeException(e);
        }
        return info;
    }

    @Override
    public boolean test(String url) {
        return true;
    }
}
