package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Reports a page view by issuing a request to the url itself. Cookies from successful responses
 * are kept and sent with later requests.
 */
public final class OJDServiceImpl implements AnalyticProfileService {

    private final AnalyticProfile profile;

    public OJDServiceImpl(AnalyticProfile profile) {
        this.profile = profile;
    }
    
    /**
     * Static, so cookies are shared by all instances and kept in memory only, for the life of the
     * process.
     */
    private static CookieManager sCookieMonster = new CookieManager();

    public static void pageViewImpl(final String spec) {
        try {

            URL url = new URL(spec);
            // Cookies are keyed by scheme, host and path only; the query is left out so that
            // characters URI rejects there do not stop the page view.
            final URI uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), null);
            final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            try {
            // Stored cookies for this url are joined with ";" into one header, and the header is
            // set only when there are any.
            List<HttpCookie> cookies = sCookieMonster.getCookieStore().get(uri);
            if (!cookies.isEmpty()) {
                connection.setRequestProperty("Cookie", TextUtils.join(";", cookies));
            }
            connection.connect();
            // Cookies are stored only for 2xx responses, 200 through 299.
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_OK
                    && connection.getResponseCode() < HttpURLConnection.HTTP_MULT_CHOICE) {
                List<String> cookiesHeader = connection.getHeaderFields().get("Set-Cookie");
                if (cookiesHeader != null) {
                    for (String cookie : cookiesHeader) {
                        // Only the first cookie parsed from each Set-Cookie header is kept, and it
                        // is stored under the request URI.
                        sCookieMonster.getCookieStore().add(uri, HttpCookie.parse(cookie).get(0));
                    }
                }
            }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | URISyntaxException e) {
            // Only I/O and URI syntax failures are logged here. Other exceptions propagate to the
            // caller.
            timber.log.Timber.e(e);
        }
    }

    @Override
    public void pageView(String url) {
        pageViewImpl(url);
    }
}
