/*
 * Bundles many unrelated background jobs behind one Callable. The id picks a branch, and receiver
 * and argument are cast to the types that branch expects. Most branches pass both objects straight
 * to one static helper and return its result. The rest do their own work: name matching, reading
 * the install referrer, removing or pushing profile properties, turning a pushed inbox message
 * into an inbox response, and marking an inbox message as shown. A mismatched id and object type
 * fails with ClassCastException at the cast. The inline profile and inbox branches swallow their
 * errors and return null.
 */
package app.variables;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.google.firebase.remoteconfig.CustomSignals;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.accounts.thirdparty.providers.Guardian;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.InfoService;
import com.evsanor.dravino.android.core.net.IssueService;
import com.evsanor.dravino.android.core.net.PublicationFavoriteService;
import com.evsanor.dravino.android.core.net.mapper.UserSocialProfileMapper;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.network.request.DqResponse;
import com.evsanor.dravino.android.newspaperview.BaseRenderView;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.radio.model.RadioArticle;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.provider.RadioDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CacheDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.nimbusds.oauth2.sdk.ParseException;
import com.welredor.android.common.cache.Cache;
import com.welredor.android.common.cache.rx.RxCacheKt;
import com.welredor.android.metrics.MetricTrackerImpl;
import com.welredor.android.network.NetworkConnectivityProviderImpl;
import com.welredor.android.network.NetworkConnectivityProviderImpl$createBroadcastReceiver$1;

import analytics.InboxManager;
import analytics.InstallReferrerHandler;
import analytics.Logger;
import analytics.ProfileManager;
import analytics.ProfileMapper;

import inbox.InboxProcessor;

import io.reactivex.v_2;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;

import matching.Matchers;

import operations.ProfileOperation;

import profile.ProfileAction;

import sending.ProfileCallbacks;
import sending.ProfileSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ue.MultiTypeHolder;

import validation.MapValidationResult;
import validation.PropertyKeyValidationResult;

public final class CallableTask implements Callable {

    /**
     * Values 0 to 28 have their own case, and any other value runs the inbox-display branch.
     */
    public final int id;
    /**
     * The object this refers to, and its required type, change with id.
     */
    public final Object receiver;
    public final Object argument;

    public CallableTask(int id, Object receiver, Object argument) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws ParseException, IOException {
        int id = this.id;
        Object receiver = this.receiver;
        Object argument = this.argument;
        switch (id) {
            case 0:
                // Returns true when the name is null. Otherwise it returns true only if a matcher
                // built from the manager's matcher source accepts the name.
                RemoteSyncManager remoteSyncManager = (RemoteSyncManager) receiver;
                String name = (String) argument;
                boolean z = false;
                if (name != null) {
                    Logger logger = remoteSyncManager.context.c();
                    // A new matcher is built on every call, from the manager's matcher source and
                    // logger.
                    if (Matchers.forConfig(remoteSyncManager.matcherSource, logger).matches(name)) {
                        z = true;
                    }
                } else {
                    // getClass() only forces a NullPointerException when the manager is null,
                    // before the branch reports true.
                    remoteSyncManager.getClass();
                    z = true;
                }
                return Boolean.valueOf(z);
            case 1:
                // Cases 1 to 24 each pass receiver and argument unchanged to one static helper and
                // return its result. The casts fix which object types each id accepts.
                return FirebaseRemoteConfig.c((FirebaseRemoteConfig) receiver, (CustomSignals) argument);
            case 2:
                return FirebaseRemoteConfig.a((FirebaseRemoteConfig) receiver, (FirebaseRemoteConfigSettings) argument);
            case 3:
                return ConfigCacheClient.b((ConfigCacheClient) receiver, (ConfigContainer) argument);
            case 4:
                return Guardian.handleIntent((Intent) receiver, (Guardian) argument);
            case 5:
                return AdsRepository.fetchAndPublishBanners((Service) receiver, (AdsRepository) argument);
            case 6:
                return DeviceAuthorizationChecker.authorizeOfflineService((DeviceAuthorizationChecker) receiver, (InfoService.ServiceInfoResponse) argument);
            case 7:
                return HttpRequestHelper.sendRequestForNode((HttpRequestHelper) receiver, (Service) argument);
            case 8:
                return InfoService.fetchServiceInfo((Service) receiver, (String) argument);
            case 9:
                // This branch swaps the usual order: the argument must be the Service and the
                // receiver the List.
                return IssueService.fetchLatestIssueInfo((Service) argument, (List) receiver);
            case 10:
                return PublicationFavoriteService.lookupNewspaper((PublicationFavoriteService) receiver, (String) argument);
            case 11:
                return UserProfileRepository.mapProfileResponse((UserSocialProfileMapper) receiver, (DqResponse) argument);
            case 12:
                return ClientConfigRepository.writeCacheConfig((ClientConfigRepository) receiver, (JsonElement) argument);
            case 13:
                return BaseRenderView.PageDisplayImage.fetchPreviewBitmap((BaseRenderView.PageDisplayImage) receiver, (BaseRenderView.TileState) argument);
            case 14:
                return KyMWebViewerLayout.fetchDataFromUrl((KyMWebViewerLayout) receiver, (String) argument);
            case 15:
                return RadioRepository.createRadioItem((MyLibraryItem) receiver, (Service) argument);
            case 16:
                return RadioDataProvider.fetchArticleImage((RadioDataProvider) receiver, (RadioArticle) argument);
            case 17:
                return CacheDataProvider.deleteArticleFromCache((CacheDataProvider) receiver, (Article) argument);
            case 18:
                return DataProvider.notifyRawDataReady((DataProvider) receiver, (JsonArray) argument);
            case 19:
                return HomeFeedDataProvider.attachFeedItems((HomeFeedDataProvider) receiver, (JsonElement) argument);
            case 20:
                return AddCommentView.performImageUpload((AddCommentView) receiver, (Uri) argument);
            case 21:
                return CollectionsDataService.deleteCollectionFromCache((CollectionsDataService) receiver, (Collection) argument);
            case 22:
                return RxCacheKt.a((Cache) receiver, (Function0) argument);
            case 23:
                return MetricTrackerImpl.d((MetricTrackerImpl) receiver, (String) argument);
            case 24:
                return NetworkConnectivityProviderImpl$createBroadcastReceiver$1.a((v_2) receiver, (NetworkConnectivityProviderImpl) argument);
            case 25:
                // Reads the install referrer details. On RemoteException it logs a warning, ends
                // the client connection, marks the handler inactive and returns null instead of
                // throwing.
                MultiTypeHolder multiTypeHolder = (MultiTypeHolder) receiver;
                InstallReferrerClient installReferrerClient = (InstallReferrerClient) argument;
                // This is only a null check on the holder. The handler stored in its second slot
                // is read only on the failure path.
                multiTypeHolder.getClass();
                try {
                    return installReferrerClient.getInstallReferrer();
                } catch (RemoteException e) {
                    // The holder's second slot must hold an InstallReferrerHandler, or the cast
                    // fails while the error is being handled.
                    InstallReferrerHandler installReferrerHandler = (InstallReferrerHandler) multiTypeHolder.second;
                    installReferrerHandler.tracker.c().logWarning(installReferrerHandler.tracker.b, "Remote exception caused by Google Play Install Referrer library - " + e.getMessage());
                    installReferrerClient.endConnection();
                    installReferrerHandler.state.active = false;
                    return null;
                }
            case 26:
                // Removes one profile property. The key is validated and cleaned first, keys
                // naming an identity are refused with a debug log, and any other key is sent as a
                // delete command.
                String key = (String) argument;
                ProfileManager profileManager = (ProfileManager) receiver;
                // Config is read before the try so the catch can log through it.
                CleverTapInstanceConfig cleverTapInstanceConfig = profileManager.config;
                try {
                    PropertyKeyValidationResult keyResult = profileManager.validators.getKeyValidator().validate(key, profileManager.userId);
                    // An invalid key ends the branch with null, and nothing is sent or logged.
                    if (keyResult.isError()) {
                        return null;
                    }
                    key = keyResult.getCleanedKey();
                    // The match is case-insensitive and by substring, so a key like "UserIdentity"
                    // is refused too.
                    if (key.toLowerCase().contains("identity")) {
                        cleverTapInstanceConfig.c().logDebug(cleverTapInstanceConfig.b, "Cannot remove value for key " + key + " from user profile");
                    } else {
                        // The payload has the shape {key: {deleteCommand: true}}, where
                        // deleteCommand is the DELETE action's command string.
                        JSONObject deleteCommand = new JSONObject().put(ProfileAction.DELETE.getCommandString(), true);
                        JSONObject deletePayload = new JSONObject().put(key, deleteCommand);
                        ProfileSender profileSender = profileManager.networkClient;
                        ProfileOperation operation = ProfileAction.DELETE.getOperation();
                        ProfileMapper profileMapper = profileManager.profileMapper;
                        profileMapper.getClass();
                        // If building the mapped delete operation throws JSONException, the empty
                        // map is kept and the send still goes ahead.
                        Map map = Collections.EMPTY_MAP;
                        try {
                            map = profileMapper.mapOperation(profileMapper.keyBuilder.build(key, "__CLEVERTAP_DELETE__"), operation);
                        } catch (JSONException ignored) {
                        }
                        profileSender.send(deletePayload, true, new ProfileCallbacks.Callback(map));
                        // This log follows the send, so a throw from send skips it and goes to the
                        // catch as a failure for this key.
                        cleverTapInstanceConfig.c().logDebug(cleverTapInstanceConfig.b, "removing value for key " + key + " from user profile");
                    }
                } catch (Throwable error) {
                    // Any Throwable is logged and swallowed. If cleaning already ran, key holds
                    // the cleaned form in this message.
                    cleverTapInstanceConfig.c().logError(cleverTapInstanceConfig.b, "Failed to remove profile value for key " + key, error);
                }
                return null;
            case 27:
                // Pushes a map of profile properties. The validator turns the map into a JSON
                // payload, which is logged and then sent with a callback built from its UPDATE
                // mapping.
                HashMap hashMap = (HashMap) argument;
                ProfileManager profileManager2 = (ProfileManager) receiver;
                CleverTapInstanceConfig cleverTapInstanceConfig2 = profileManager2.config;
                try {
                    MapValidationResult mapResult = profileManager2.validators.getMapValidator().validateMap(hashMap, profileManager2.userId);
                    // A failed map validation returns null without sending or logging.
                    if (mapResult.isError()) {
                        return null;
                    }
                    JSONObject payload = mapResult.getPayload();
                    cleverTapInstanceConfig2.c().logDebug(cleverTapInstanceConfig2.b, "Constructed custom profile: " + payload);
                    profileManager2.networkClient.send(payload, false, new ProfileCallbacks.Callback(profileManager2.profileMapper.mapOperation(payload, ProfileOperation.UPDATE)));
                } catch (Throwable error) {
                    // A failure anywhere, including in mapOperation or the send, is logged and
                    // swallowed, and the branch still returns null.
                    cleverTapInstanceConfig2.c().logError(cleverTapInstanceConfig2.b, "Failed to push profile", error);
                }
                return null;
            case 28:
                // Wraps the single message found in the push bundle into the response shape the
                // inbox processor reads: {"inbox_notifs": [message]}.
                Bundle bundle = (Bundle) argument;
                ProfileManager profileManager3 = (ProfileManager) receiver;
                profileManager3.getClass();
                try {
                    Logger.info("Received inbox via push payload: " + bundle.getString("wzrk_inbox"));
                    JSONObject inboxResponse = new JSONObject();
                    JSONArray notifications = new JSONArray();
                    inboxResponse.put("inbox_notifs", notifications);
                    // A missing value or invalid JSON throws here, and the catch below logs it as
                    // a warning.
                    JSONObject message = new JSONObject(bundle.getString("wzrk_inbox"));
                    // The id is the current time in whole seconds, as a string: 1234567 ms becomes
                    // "1234". Two messages handled in the same second get the same id.
                    message.put("_id", String.valueOf(System.currentTimeMillis() / 1000));
                    notifications.put(message);
                    // A new processor is built for each message from the manager's config, task
                    // runner, device info and storage.
                    new InboxProcessor(profileManager3.config, profileManager3.taskRunner, profileManager3.deviceInfo, profileManager3.storage).process(inboxResponse, null, profileManager3.callbacks);
                } catch (Throwable error) {
                    Logger.warn("Failed to process inbox message from push notification payload", error);
                }
                return null;
            default:
                // Marks an inbox message as shown. Only an unread message is recorded and
                // dispatched, and an already-read one is left alone.
                InboxManager inboxManager = (InboxManager) receiver;
                CTInboxMessage cTInboxMessage = (CTInboxMessage) argument;
                Logger.verbose("CleverTapAPI:messageDidShow() called  in async with: messageId = [" + cTInboxMessage.m + "]");
                if (!inboxManager.findMessage(cTInboxMessage.m).isRead) {
                    inboxManager.onMessageShown(cTInboxMessage);
                    // Dispatch happens after onMessageShown and is called with false and no extra
                    // data.
                    inboxManager.inbox.get().dispatch(false, cTInboxMessage, null);
                }
                return null;
        }
    }
}
