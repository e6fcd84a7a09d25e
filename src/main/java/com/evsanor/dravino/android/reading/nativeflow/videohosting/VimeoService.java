/*
 * Handles Vimeo links by taking the video id from the last path segment of the URL. fastResolve
 * fills a preview image URL from a CDN template without any network access. requestInfo calls the
 * public v2 JSON endpoint and copies the title, thumbnail, size and canonical URL from the first
 * element of the returned array. test claims any URL that contains "vimeo.com".
 */
package com.evsanor.dravino.android.reading.nativeflow.videohosting;

import timber.log.Timber;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.utils.file.FileUtil;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;


class VimeoService implements VideoService {
    /**
     * The %s slot takes the extracted id.
     */
    private static final String VIMEO_PREVIEW_TEMPLATE = "https://i.vimeocdn.com/video/%s_640.jpg";

    public VimeoService() {}

    private String extractId(String url) {
        String path = url.split("[?#]", 2)[0].replaceAll("/+$", "");
        return path.substring(path.lastIndexOf("/") + 1);
    }

    @Override
    public VideoInfo fastResolve(String url) {
        return new VideoInfo() {{
            fullUrl = url;
            type = "Vimeo";
            id = extractId(url);
            previewUrl = String.format(Locale.US, VIMEO_PREVIEW_TEMPLATE, extractId(url));

        }};
    }

    @Override
    public VideoInfo requestInfo(String url) {
        VideoInfo info = new VideoInfo();
        info.id = extractId(url);
        info.type = "Vimeo";
        String request = "https://vimeo.com/api/v2/video/" + info.id + ".json?format=json";
        try {
            URL obj = new URL(request);
            // Wrapping the connection with FirebasePerfUrlConnection lets Firebase Performance
            // record this request.
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());

            try {
                // On any status other than 200, no error is raised; the returned info carries only
                // id and type.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStreamReader reader = new InputStreamReader(conn.getInputStream());
                    JsonElement root = new JsonParser().parse(reader);
                    FileUtil.closeStream(reader);
                    // If the body is not a JSON array, the detail fields stay unset; an empty
                    // array makes get(0) throw, which the catch below wraps.
                    if (root.isJsonArray()) {
                        JsonObject firstItem = root.getAsJsonArray().get(0).getAsJsonObject();
                        info.title = firstItem.get("title").getAsString();
                        info.previewUrl = firstItem.get("thumbnail_large").getAsString();
                        info.width = firstItem.get("width").getAsInt();
                        info.height = firstItem.get("height").getAsInt();
                        info.fullUrl = firstItem.get("url").getAsString();
                    }
                }
            } finally {
                // Runs whether parsing succeeded or threw, so the connection is released on every
                // path.
                conn.disconnect();
            }
        } catch (Exception e) {
            Timber.e(e);
            throw new RuntimeException(e);
        }
        return info;
    }

    @Override
    public boolean test(String url) {
        return url.contains("vimeo.com");
    }
}
