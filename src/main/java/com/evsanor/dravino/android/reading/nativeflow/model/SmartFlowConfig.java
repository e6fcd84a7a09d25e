/*
 * Keeps the client configuration of the current service as a process-wide value published through
 * a BehaviorSubject, so each subscriber gets the latest parsed config at once. Class
 * initialization registers the reachability listener, the hotzone listener and a ServiceAdded
 * subscription, and tries a first load. Every load disposes any request still pending, fetches
 * JSON through ClientConfigService, parses it into a new instance and emits it on the main thread,
 * then posts SmartFlowConfigLoaded. The static isLoading flag and the subscriptions container are
 * shared by all these paths.
 */
package com.evsanor.dravino.android.reading.nativeflow.model;

import io.reactivex.disposables.CompositeDisposable;

import android.util.Pair;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class SmartFlowConfig {
    /**
     * Set when a load starts and cleared on success or error; only loadIfNeeded reads it, so it
     * never starts a first load while one is in flight.
     */
    private static boolean isLoading = false;

    /**
     * Holds no value until the first load succeeds, so getValue() returns null before then.
     */
    private static BehaviorSubject<SmartFlowConfig> sInstance = BehaviorSubject.create();
    /**
     * Holds at most the one pending request; clearing it disposes that request so its late result
     * is never emitted.
     */
    private static CompositeDisposable subscriptions = new CompositeDisposable();

    // Reload the config when reachability, the hotzone state or the primary service changes
    static {
        ServiceLocator.getInstance().getServiceReachability().listen(new ServiceReachabilityListener());
        // Does nothing when there is no preferred service yet; a later reachability change
        // retries.
        loadIfNeeded();

        ServiceLocator.getInstance().getHotzoneController().registerObserver(new HotzoneStateListener());

        // The returned subscription is not kept, so this listener stays active for the life of the
        // process.
        RxBus.getDefault()
                .observerFor(ServiceAdded.class)
                .subscribe(SmartFlowConfig::onServiceAdded);
    }

    private JsonElement config;
    private Integer mPageViewDebounceTimeout;
    private String mDownloadUrl;
    private String mRadioAudioUrl;
    private String mServiceName;

    private SmartFlowConfig() {
    }

    private static void loadIfNeeded() {
        Service service = ServiceLocator.getInstance().getServiceManager().getPreferredService();
        SmartFlowConfig instance = sInstance.getValue();

        // Loads when nothing is loaded and nothing is loading, or when the loaded config belongs
        // to another service: config for "A" with preferred service "B" reloads, config for "A"
        // with preferred "A" does nothing.
        boolean configIsNull = instance == null && !isLoading;
        String smartFlowConfigServiceName = instance != null ? instance.getServiceName() : null;
        boolean serviceNameIsNull = service != null && instance != null
                && !service.name.equals(smartFlowConfigServiceName);
        if (service != null && (configIsNull || serviceNameIsNull)) {
            subscriptions.clear();
            load(service);
        }
    }

    private static void load(Service primaryService) {
        subscriptions.clear();
        isLoading = true;

        // map runs before observeOn, so parsing happens on the thread that emits the JSON and only
        // the callbacks run on the main thread.
        subscriptions.add(ClientConfigService.config(primaryService)
                .map(json -> SmartFlowConfig.parse(primaryService, json)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SmartFlowConfig::onConfigLoaded, SmartFlowConfig::onLoadError));
    }

    private static SmartFlowConfig parse(Service primaryService, JsonElement configJson) {
        SmartFlowConfig config = new SmartFlowConfig();
        config.mPageViewDebounceTimeout = JsonHelper.getAsInt(configJson, "config.analytics.PageViewDebounceTimeout");
        config.mDownloadUrl = JsonHelper.get(configJson, "config.imageServer.download.url", "");
        config.mDownloadUrl = JsonHelper.get(configJson, "config.imageServer.download.url", "");
        // Missing keys become empty strings: base "base/" with provider "XY" gives "base/xy/", and
        // both missing give just "/".
        config.mRadioAudioUrl = JsonHelper.get(configJson, "config.radio.baseUrl", "")
                + JsonHelper.get(configJson, "config.radio.providerId", "").toLowerCase() + "/";
        config.mServiceName = primaryService.getName();
        // Keeps the whole "config" subtree for callers that need keys not copied into fields.
        config.config = JsonHelper.getAsJsonObject(configJson, "config");
        return config;
    }

    public static synchronized BehaviorSubject<SmartFlowConfig> getInstance() {
        return sInstance;
    }

    public JsonElement getConfig() {
        return config;
    }

    public Integer getPageViewDebounceTimeout() {
        return mPageViewDebounceTimeout;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getRadioAudioUrl() {
        return mRadioAudioUrl;
    }

    public String getServiceName() {
        return mServiceName;
    }

    private static void onConfigLoaded(SmartFlowConfig config) {
        isLoading = false;
        sInstance.onNext(config);
        RxBus.getDefault().postEvent(new SmartFlowConfigLoaded());
    }

    /**
     * The last good config stays in the subject, and the flag is reset so a later trigger can try
     * again.
     */
    private static void onLoadError(Throwable error) {
        isLoading = false;
    }

    /**
     * Reloads only when the flag is true, which requires a non-null Boolean in second; it uses
     * ServiceLocator's current service, not the preferred one, and ignores isLoading.
     */
    public static void onHotzoneChanged(Pair pair) {
        if ((Boolean) pair.second) {
            load(ServiceLocator.getInstance().getService());
        }
    }

    public static void onReachabilityChanged(List services) {
        loadIfNeeded();
    }

    /**
     * Only primary services trigger a reload, and the pending request is always replaced.
     */
    private static void onServiceAdded(ServiceAdded event) {
        if (event.getService().isPrimary()) {
            load(event.getService());
        }
    }
}
