/*
 * Fetches a service's description from a given URL and reports its name and whether it requires
 * authorization. A blank ServiceInfoResponse is filled by element listeners while
 * HttpRequestHelper parses the reply, and getServiceInfo wraps the blocking call in a Single on
 * the io scheduler.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.core.Service;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

public class InfoService {

    public static class ServiceInfoResponse {

        /**
         * Both fields keep these defaults when the reply lacks the matching element.
         */
        public String serviceName = null;
        public boolean authorization = false;

    }

    private static void setServiceNameField(ServiceInfoResponse response, String serviceName) {
        response.serviceName = serviceName;
    }

    private static void setAuthorizationField(ServiceInfoResponse response, String value) {
        // Only the exact text 1 means true; 0, true, an empty body or null give false.
        response.authorization = "1".equals(value);
    }

    private static ServiceInfoResponse getServiceInfoImpl(Service service, String url) throws Exception {
        final ServiceInfoResponse response = new ServiceInfoResponse();
        HttpRequestHelper helper = new HttpRequestHelper("get-service-info");
        // The listeners must be registered before sendRequest, since they fill response during
        // parsing; the same object is then returned.
        helper.getResponseElement().getChild("servicename").setEndTextElementListener(body -> setServiceNameField(response, body));
        helper.getResponseElement().getChild("authorizedRequire").setEndTextElementListener(body -> setAuthorizationField(response, body));
        helper.sendRequest(service, url);
        return response;
    }

    public static ServiceInfoResponse fetchServiceInfo(Service service, String url) {
        try {
            return loadServiceInfo(service, url);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static Single<ServiceInfoResponse> getServiceInfo(final Service service, final String url) {
        return Single.fromCallable(new Callable<ServiceInfoResponse>() {
            @Override
            public ServiceInfoResponse call() {
                return fetchServiceInfo(service, url);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static ServiceInfoResponse loadServiceInfo(Service service, String url) throws Exception {
        return getServiceInfoImpl(service, url);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
