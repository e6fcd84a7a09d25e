package com.evsanor.dravino.android.core.net;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.exception.JsonException;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.file.FileUtil;

import io.reactivex.Single;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import timber.log.Timber;

/**
 * Builds and sends one JSON request to the online services. The URL is the service's online-view
 * URL (ResourceUrl.ONLINE_SERVICES), or the given base URL, followed by the path, the access token
 * of the service and the query parameters; a full Uri may be given instead. get, post, put and
 * delete send it when subscribed and emit the parsed JSON answer. An answer outside 2xx fails with
 * a JsonException that carries the server's message.
 */
public class JsonRequestHelper {

    private static final String TAG = "JsonRequestHelper";
    private static final int CONNECTION_CONNECT_TIMEOUT = 30000;
    private static final int CONNECTION_READ_TIMEOUT = 30000;
    /**
     * Sent with every request the backend is asked to verify: the hash of the request, so that an
     * answer can be matched to it.
     */
    static final String VERIFICATION_KEY_HEADER = "X-PR-Verification-Key";

    private final Service mService;
    private final String mPath;
    private final Uri mUri;
    private String mBaseUrl;
    private final StringBuilder mQuery = new StringBuilder();
    private String mRequestBody;
    private String mContentType = "application/json";
    private String mToken;
    private boolean mNoToken;
    private boolean mVerification = true;
    private boolean m404isEmpty;

    public JsonRequestHelper(Service service, String path) {
        this(null, service, path);
    }

    public JsonRequestHelper(String baseUrl, Service service, String path) {
        mBaseUrl = baseUrl;
        mService = service;
        mPath = path;
        mUri = null;
    }

    /**
     * The Uri is the complete address of the request; only the query parameters and the token
     * are added to it.
     */
    public JsonRequestHelper(Service service, Uri uri) {
        mService = service;
        mPath = null;
        mUri = uri;
    }

    public JsonRequestHelper setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    /** A null value adds the parameter with an empty value. */
    public JsonRequestHelper appendQueryParameter(String name, String value) {
        mQuery.append(mQuery.length() == 0 ? "" : "&").append(Uri.encode(name)).append('=').append(Uri.encode(value == null ? "" : value));
        return this;
    }

    public JsonRequestHelper appendQueryParameterIfNotNull(String name, String value) {
        return value == null ? this : appendQueryParameter(name, value);
    }

    public JsonRequestHelper setRequestBody(String body) {
        mRequestBody = body;
        return this;
    }

    public JsonRequestHelper setRequestBody(JsonElement body) {
        return setRequestBody(body.toString());
    }

    public JsonRequestHelper setRequestBody(Gson gson, Object body) {
        return setRequestBody(gson.toJson(body));
    }

    public JsonRequestHelper setContentType(String contentType) {
        mContentType = contentType;
        return this;
    }

    /** Uses this token instead of asking AuthService for the service's one; null asks as usual. */
    public JsonRequestHelper setToken(String token) {
        mToken = token;
        return this;
    }

    /** Sends the request without any access token. */
    public JsonRequestHelper setNoToken() {
        mNoToken = true;
        return this;
    }

    public JsonRequestHelper enablePrVerificationWithKey(boolean enable) {
        mVerification = enable;
        return this;
    }

    /** With true, a 404 answer emits an empty JSON object instead of failing. */
    public JsonRequestHelper set404isEmpty(boolean isEmpty) {
        m404isEmpty = isEmpty;
        return this;
    }

    public Single<JsonElement> get() {
        return send("GET");
    }

    public Single<JsonElement> post() {
        return send("POST");
    }

    public Single<JsonElement> put() {
        return send("PUT");
    }

    public Single<JsonElement> delete() {
        return send("DELETE");
    }

    /**
     * Identifies the request without its token: the same service, address, parameters and body
     * give the same hash. Used as a cache key.
     */
    public String getRequestHash() {
        return FileUtil.computeCRC32((mService != null ? mService.getName() : "") + "|" + getAddress() + "?" + mQuery + "|" + mRequestBody);
    }

    private String getAddress() {
        if (mUri != null) {
            return mUri.toString();
        }
        if (!TextUtils.isEmpty(mBaseUrl)) {
            return mBaseUrl + mPath;
        }
        return ResourceUrl.ONLINE_SERVICES.getOnlineViewUrl(mService) + mPath;
    }

    private String buildUrl() throws AuthService.TokenRetrievalException {
        StringBuilder url = new StringBuilder(getAddress());
        String query = mQuery.toString();
        if (!mNoToken) {
            String token = mToken != null ? mToken : AuthService.getOnlineToken(mService);
            query = "accessToken=" + Uri.encode(token) + (query.isEmpty() ? "" : "&" + query);
        }
        if (!query.isEmpty()) {
            url.append(url.indexOf("?") < 0 ? '?' : '&').append(query);
        }
        return url.toString();
    }

    private Single<JsonElement> send(String method) {
        return Single.fromCallable(() -> execute(method));
    }

    private JsonElement execute(String method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(buildUrl()).openConnection();
        try {
            connection.setUseCaches(false);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECTION_CONNECT_TIMEOUT);
            connection.setReadTimeout(CONNECTION_READ_TIMEOUT);
            connection.setRequestProperty("Accept", "application/json, text/javascript, */*; q=0.01");
            connection.setRequestProperty("Accept-Language", getAcceptLanguage(Locale.getDefault()));
            connection.setRequestProperty("Content-Type", mContentType);
            connection.setRequestProperty("User-Agent", ServiceLocator.getInstance().getGeneralInfo().getDraviNoBrowserString());
            if (mVerification) {
                connection.setRequestProperty(VERIFICATION_KEY_HEADER, getRequestHash());
            }
            Timber.tag(TAG).d("%s %s", method, mPath != null ? mPath : mUri);
            if (mRequestBody != null) {
                connection.setDoOutput(true);
                try (OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8)) {
                    writer.write(mRequestBody);
                }
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND && m404isEmpty) {
                return new JsonObject();
            }
            if (code < 200 || code >= 300) {
                throw new JsonException(getErrorMessage(connection), code);
            }
            String body = readStream(connection.getInputStream());
            return TextUtils.isEmpty(body) ? new JsonObject() : JsonParser.parseString(body);
        } finally {
            connection.disconnect();
        }
    }

    private static String readStream(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        }
        return sb.toString().trim();
    }

    /** The body of a failed answer, empty when there is none or it can't be read. */
    public static String getErrorMessage(HttpURLConnection connection) {
        try {
            return readStream(connection.getErrorStream());
        } catch (IOException e) {
            Timber.tag(TAG).e(e);
            return "";
        }
    }

    /** The device language first, then the bare language, for example "de-AT,de;q=0.8". */
    public static String getAcceptLanguage(Locale locale) {
        String tag = locale.toLanguageTag();
        return TextUtils.isEmpty(locale.getCountry()) ? tag : tag + "," + locale.getLanguage() + ";q=0.8";
    }
}
