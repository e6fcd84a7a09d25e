/*
 * Obtains an online-services token in two steps. First it gets an auth ticket from the service's
 * "get-auth-ticket" request, then it sends an HTTP GET to a token URL built from that ticket. Both
 * results go into PRRequestCache.CACHE with an expiration time: the token keyed by the service's
 * activation number, the ticket by the request hash. Repeat calls reuse them while the cache still
 * returns them. getOnlineToken and getAuthTicket are static synchronized, so fetches are
 * serialized on the class.
 */
package com.evsanor.dravino.android.core.net;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import timber.log.Timber;

public class AuthService {
    private static final String TAG = "Auth Services";

    public static class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message) {
            super(message);
        }
    }

    public static Single<String> getOnlineTokenAsync(final Service service) {
        // TokenRetrievalException becomes the Single's error, and a null token also fails the
        // Single because RxJava 2 forbids null values from fromCallable.
        return Single.fromCallable(() -> getOnlineToken(service))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Blocks the calling thread and rethrows TokenRetrievalException without declaring it.
     */
    public static String getOnlineTokenSync(final Service service) {
        try {
            return fetchOnlineToken(service);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private static String fetchOnlineToken(Service service) throws Exception {
        return getOnlineToken(service);
    }

    /**
     * It throws for a null service, an empty ticket or an empty token URI. It returns null for a
     * non-200 reply or any exception during the HTTP exchange.
     */
    public static synchronized String getOnlineToken(Service service) throws TokenRetrievalException {
        if (service == null) {
            throw new TokenRetrievalException("Service is null");
        }

        String cachedValue = (String)PRRequestCache.CACHE.get(service.getActivationNumber());
        if (null != cachedValue) {
            return cachedValue;
        }

        // The ticket may itself come from the cache, so a token fetch only contacts the ticket
        // endpoint when no cached ticket exists.
        String ticket = getAuthTicket(service);
        if (TextUtils.isEmpty(ticket)) {
            throw new TokenRetrievalException("Ticket is empty");
        }

        String targetUri = ResourceUrl.ONLINE_SERVICES.getTokenUrl(service, ticket);
        if (TextUtils.isEmpty(targetUri)) {
            throw new TokenRetrievalException("GetToken URI is empty");
        }

        try {
            HttpURLConnection cn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(targetUri).openConnection());
            String userAgent = ServiceLocator.getInstance().getGeneralInfo().getDraviNoBrowserString();
            cn.setRequestProperty("User-Agent", userAgent);
            Timber.tag(TAG).d("User-Agent: %s", userAgent);
            try {
                // The request URL carries the auth ticket, so it is not logged
                Timber.tag(TAG).d("auth [RQ]");
                // getResponseCode is the call that actually sends the request and waits for the
                // reply.
                if (cn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader br = new BufferedReader(new InputStreamReader(cn.getInputStream()))) {
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                    }
                    String responce = sb.toString();
                    JSONObject o = new JSONObject(responce);
                    String token = o.optString("Token");
                    // optString gives "" for a missing Token, and that empty string is returned to
                    // the caller but not cached.
                    if (null != token && token.length() > 0) {
                        // ExpiresIn is in seconds, so 3600 gives now + 3,600,000 ms, and a missing
                        // value gives 0, meaning the entry expires at once. The 1000L literal
                        // forces long arithmetic so large values do not overflow int.
                        long expirationDate = new Date().getTime() + o.optInt("ExpiresIn") * 1000L;
                        PRRequestCache.CACHE.add(service.getActivationNumber(),
                                expirationDate, token);
                    }
                    // The response carries the token, so only the outcome is logged
                    Timber.tag(TAG).d("auth [RS]: OK");
                    return token;
                } else {
                    Timber.tag(TAG).e("auth [RS]: Code:" + cn.getResponseCode() + "(ws:" + cn.getHeaderFields().get("ws") + "), Content: " + JsonRequestHelper.getErrorMessage(cn));
                }
            } finally {
                // The finally block disconnects on the success path, on the error path and when an
                // exception is thrown.
                cn.disconnect();
            }
        } catch (Exception e) {
            // Every exception from connecting, reading or JSON parsing ends here and falls through
            // to the null return.
            Timber.e(e);
        }
        return null;
    }

    private static String getAuthTicket(Service service) {
        return getAuthTicket(false, service);
    }

    public static synchronized String getAuthTicket(boolean forceUpdate, Service service) {
        final NDWrapper<String> ticket = new NDWrapper<>();
        // The expiration defaults to one hour from now (3,600,000 ms) and is kept if the reply has
        // no expiration-date or it fails to parse.
        final NDWrapper<Long> expiredDate = new NDWrapper<>(new Date().getTime() + 3600000L);

        HttpRequestHelper getAuthTicketRequest = new HttpRequestHelper("get-auth-ticket");
        String key = getAuthTicketRequest.getRequestHash(service);
        // forceUpdate skips only the cache read, and a fresh ticket is still written back under
        // the same key.
        if (!forceUpdate) {
            String cachedValue = (String) PRRequestCache.CACHE.get(key);
            if (null != cachedValue) {
                return cachedValue;
            }
        }

        try {
            // The listeners must be registered before sendRequest, because they fill the wrappers
            // while the response is parsed. The final wrappers let the lambdas set values that
            // locals could not.
            getAuthTicketRequest.getResponseElement().getChild("auth-ticket").setEndTextElementListener(text -> assignAuthTicket(ticket, text));
            getAuthTicketRequest.getResponseElement().getChild("expiration-date").setEndTextElementListener(text -> parseExpirationDateValue(expiredDate, text));
            getAuthTicketRequest.sendRequest(service);
        } catch (Throwable ex) {
            Timber.tag(TAG).e(ex);
        }

        // Only a non-empty ticket is cached, using the parsed expiration time or the one-hour
        // default.
        if (ticket.value != null && ticket.value.length() > 0) {
            PRRequestCache.CACHE.add(key, expiredDate.value, ticket.value);
        }

        return ticket.value;
    }

    private static void assignAuthTicket(NDWrapper<String> ticket, String authTicket) {
        ticket.value = authTicket;
    }

    private static void parseExpirationDateValue(NDWrapper<Long> expiratonDate, String date) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The timestamp is read as GMT and stored as epoch milliseconds. On ParseException the
            // wrapper keeps its previous value, which is the one-hour default.
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            expiratonDate.value = format.parse(date).getTime();
        } catch (ParseException ex) {
            Timber.tag(TAG).e(ex);
        }
    }

    public static void setAuthTicketValue(NDWrapper<String> wrapper, String date) {
        assignAuthTicket(wrapper, date);
    }

    public static void parseExpirationDate(NDWrapper<Long> wrapper, String date) {
        parseExpirationDateValue(wrapper, date);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets TokenRetrievalException leave getOnlineTokenSync without a
        // throws clause.
        throw (T) thrown;
    }
}
