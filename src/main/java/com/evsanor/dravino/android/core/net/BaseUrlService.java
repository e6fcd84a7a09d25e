/*
 * Loads the table of resource base URLs, the ResourceUrl entries keyed by service name, from a
 * "get-base-urls" XML reply, and falls back to a bundled asset. Parsing works through SAX
 * listeners: getResourceUrlInternal registers a start listener on each service element and a text
 * listener on its url children. Both listeners share an NDWrapper holding the ResourceUrl
 * currently being filled. applyServiceAttributes resets the matching entry, and addServiceUrl
 * appends each URL and posts ResourceUrlUpdated on RxBus.
 */
package com.evsanor.dravino.android.core.net;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ResourceUrlUpdated;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.core.trx.ServiceDbAdapter;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

import timber.log.Timber;
import ui.ContextStartListener;

public class BaseUrlService {
    public static boolean getResourceUrl(Context context, boolean local) {
        Throwable lastError = null;

        // Passing local=true, or having no network, skips the remote request and goes straight to
        // the bundled asset.
        if (!local && NetworkConnectionManager.isNetworkAvailable()) {
            List<Service> services = ServiceLocator.getInstance()
                    .getServiceReachability()
                    .getOnlineServices(true);
            // When no service is reported online, every configured service is tried, ordered by
            // sortServices relative to the primary service.
            if (services.isEmpty()) {
                services = ServiceLocator.getInstance()
                        .getServiceReachability()
                        .sortServices(new ArrayList<>(ServiceLocator.getInstance().getServiceManager().getServices()),
                                ServiceLocator.getInstance().getServiceManager().getPrimaryService());
            }

            for (Service primaryService: services) {
                try {
                    HttpRequestHelper getBaseUrlsRequest = new HttpRequestHelper("get-base-urls")
                            .setAppendAuthInfo(false);
                    // The listeners write straight into the shared ResourceUrl.SERVICES map, so
                    // entries updated before a failure keep their new values.
                    getResourceUrlInternal(ResourceUrl.SERVICES, getBaseUrlsRequest.getResponseElement());
                    getBaseUrlsRequest.sendRequest(primaryService);
                    String url = (ResourceUrl.ONLINE_SERVICES == null) ? null : ResourceUrl.ONLINE_SERVICES.getUrl();
                    // The service's online view URL is persisted only when it is non-empty and
                    // differs from the stored one.
                    if (!TextUtils.isEmpty(url) && !url.equals(primaryService.getOnlineViewUrl())) {
                        primaryService.setOnlineViewUrl(url);
                        ServiceDbAdapter.update(primaryService);
                    }
                    // The first service that succeeds ends the loop, and later services are not
                    // contacted.
                    return true;
                } catch (Throwable ex) {
                    lastError = ex;
                    Timber.e(ex);
                }
            }
        }

        // This is reached when the request is local, the device is offline, or every service
        // failed. The asset is read before the last error is rethrown, so local URLs are in place
        // even when the method throws. It returns false only when no error was recorded.
        readLocalResources(context);
        if (lastError != null) {
            throw new RuntimeException(lastError);
        }

        return false;
    }

    public static String getOnlineViewUrl(Service service) throws Exception {
        // A private map holding only a new OnlineServices entry keeps the shared SERVICES table
        // untouched, and the URL read into that entry is returned.
        ResourceUrl res = new ResourceUrl.OnlineServices();
        HashMap<String, ResourceUrl> services = new HashMap<>();
        services.put(res.service, res);

        HttpRequestHelper getOnlineViewUrlRequest = new HttpRequestHelper("get-base-urls")
                .setAppendAuthInfo(false);
        getResourceUrlInternal(services, getOnlineViewUrlRequest.getResponseElement());
        getOnlineViewUrlRequest.sendRequest(service);

        return res.getUrl();
    }

    private static void getResourceUrlInternal(Map<String, ResourceUrl> services, Element root) {
        final NDWrapper<ResourceUrl> currentService = new NDWrapper<>();
        root.getChild("service").setStartElementListener(new ContextStartListener(4, currentService, services));
        root.getChild("service").getChild("url").setEndTextElementListener(url -> addServiceUrl(currentService, url));
    }

    private static void applyServiceAttributesInternal(NDWrapper<ResourceUrl> rootService, Map<String, ResourceUrl> services, Attributes attributes) {
        String service = attributes.getValue("name");
        String version = attributes.getValue("version");
        // An unknown service name sets the wrapper to null, so url texts under that service are
        // ignored.
        rootService.value = services.get(service);

        if (rootService.value != null) {
            rootService.value.onlineVersion = (version == null ? "" : version);
            // Clearing before any url child arrives means the reply replaces the entry's URLs
            // instead of adding to them.
            rootService.value.clearUrl();
        }
    }

    private static void addServiceUrlInternal(NDWrapper<ResourceUrl> rootService, String url) {
        // Empty url texts are skipped and post no event.
        if (!TextUtils.isEmpty(url) && rootService.value != null) {
            rootService.value.addUrl(url);
            RxBus.getDefault().postEvent(new ResourceUrlUpdated(rootService.value.service));
        }
    }

    public static void readLocalResources(Context context) {
        InputStream input = null;
        try {
            input = context.getAssets().open("resources/get-base-urls.xml");
            RootElement root = new RootElement("nd");
            // The asset wraps the service list in nd/response, so the same listeners are attached
            // to that child.
            getResourceUrlInternal(ResourceUrl.SERVICES, root.getChild("response"));
            Xml.parse(input, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Throwable ex) {
            Timber.e(ex);
        } finally {
            FileUtil.closeStream(input);
        }
    }

    public static void applyServiceAttributes(NDWrapper<ResourceUrl> wrapper, Map<String, ResourceUrl> map, Attributes attr) {
        applyServiceAttributesInternal(wrapper, map, attr);
    }

    public static void addServiceUrl(NDWrapper<ResourceUrl> serviceWrapper, String url) {
        addServiceUrlInternal(serviceWrapper, url);
    }
}
