/*
 * Packs many unrelated background tasks into one Callable, each chosen by mode and fed by three
 * untyped fields, so any of them can be handed to an executor or stream source. Most modes forward
 * the fields, cast to the types that mode expects, to a static helper. Modes 6 to 9 do their work
 * inline: they validate and queue analytics events, raise in-app counters kept in shared
 * preferences, and read from the work manager database. A field whose type does not fit its mode
 * fails with a ClassCastException only when call runs, not at construction.
 */
package com.evsanor.dravino.android.core.catalog.bundles;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.impl.WorkDatabase;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.net.GiftService;
import com.evsanor.dravino.android.network.request.DqRequest;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.oem.home.vm.OemHomeViewModel;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter;
import com.evsanor.dravino.android.view.WebContentType;

import ed.f1_2;
import ed.g_2;
import ed.q0_2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import m9.q_2;

import md.i_2;

import mi.r_2;

import org.json.JSONArray;
import org.json.JSONObject;

import u9.s_2;

import validation.e_2;
import validation.p_2;

public final class BundleLoadCallable implements Callable {
    public final int mode;
    public final Object owner;
    public final Object second;
    public final Object first;

    /**
     * Fixes mode 3. The list goes into second and the filter into first, which is the order case 3
     * reads them back in.
     */
    public BundleLoadCallable(OemHomeViewModel viewModel, List list, NewspaperFilter filter) {
        this.mode = 3;
        this.owner = viewModel;
        this.second = list;
        this.first = filter;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.mode) {
            case 0:
                return BundleRepository.loadNewspapersForBundlesCheck((Service) this.owner, (BundleRepository) this.first, (List) this.second);
            case 1:
                return GiftService.manageGiftedAccessSync((GiftService.ManageGiftedAccessResult) this.owner, (String) this.first, (String) this.second);
            case 2:
                return KyMWebViewerLayout.readCachedWebContent((WebContentType) this.owner, (KyMWebViewerLayout) this.first, (String) this.second);
            case 3:
                return OemHomeViewModel.buildPublicationData((OemHomeViewModel) this.owner, (List) this.second, (NewspaperFilter) this.first);
            case 4:
                return CollectionsDataService.storeOfflineActionId((Long) this.first, (Service) this.owner, (OfflineAction) this.second);
            case 5:
                return CommentDataService.applyOfflineVote((String) this.first, (CommentThreadAdapter.CommentInfo) this.second, (Service) this.owner);
            case 6:
                {
                    // Validates the event name and properties, then queues the event
                    String eventName = (String) this.first;
                    Map eventProperties = (Map) this.second;
                    g_2 analyticsManager = (g_2) this.owner;
                    ve.b_2 validationConfig = analyticsManager.m;
                    p_2 validators = analyticsManager.l_2;
                    JSONObject event = new JSONObject();
                    try {
                        // The event goes ahead only if the name result's c() is false; otherwise
                        // control falls through to return null and nothing is queued.
                        ze.g_2 nameValidation = validators.k().a(eventName, validationConfig);
                        if (!nameValidation.c()) {
                            // Properties are checked against a config built from the shared one
                            // but with an empty set passed to s, not against the config used for
                            // the name.
                            ve.b_2 propertiesConfig = new ve.b_2.a_2().p(validationConfig).s(Collections.EMPTY_SET).n();
                            e_2 propertiesValidation = validators.j().a(eventProperties, propertiesConfig);
                            if (!propertiesValidation.e()) {
                                JSONObject eventData = propertiesValidation.d();
                                // The context comes from the validated properties rather than the
                                // raw map, and the stored name is taken from the validation
                                // result, not from the input string.
                                i_2.a_2 eventContext = g_2.g(eventData);
                                event.put("evtName", nameValidation.b());
                                event.put("evtData", eventData);
                                // Queued with the same manager fields and the same constant 4 as
                                // the Charged event in mode 7.
                                analyticsManager.e.h(analyticsManager.h, event, 4, eventContext);
                            }
                        }
                    } catch (Throwable ignored) {}
                    return null;
                }
            case 7:
                {
                    // Validates the charge details and each item, then queues a "Charged" event
                    g_2 analyticsManager = (g_2) this.owner;
                    HashMap chargeDetails = (HashMap) this.first;
                    ArrayList items = (ArrayList) this.second;
                    // Only a null items list is rejected here, with a logged message. A null
                    // details map is not checked at this point and is passed on to the validator.
                    if (items == null) {
                        CleverTapInstanceConfig config = analyticsManager.g;
                        config.c().f(config.b, "Invalid Charged event: details and or items is null");
                    } else {
                        p_2 validators = analyticsManager.l_2;
                        we.b_2 itemsValidator = validators.i();
                        ve.b_2 validationConfig = analyticsManager.m;
                        // If the item list as a whole fails this check, nothing is sent; otherwise
                        // each item is still validated again one by one below.
                        if (!itemsValidator.a(items, validationConfig).b()) {
                            JSONObject event = new JSONObject();
                            try {
                                e_2 detailsValidation = validators.j().a(chargeDetails, validationConfig);
                                if (!detailsValidation.e()) {
                                    JSONObject eventData = detailsValidation.d();
                                    JSONArray itemArray = new JSONArray();
                                    // Items that fail their own validation are left out while the
                                    // rest are kept. For example, three items with one invalid
                                    // produce an Items array of two, and the event is still sent.
                                    for (HashMap item : (ArrayList<HashMap>) items) {
                                        e_2 itemValidation = validators.j().a(item, validationConfig);
                                        if (!itemValidation.e()) {
                                            itemArray.put(itemValidation.d());
                                        }
                                    }
                                    // put replaces any existing Items key in the validated
                                    // details, so the array built here always wins.
                                    eventData.put("Items", itemArray);
                                    event.put("evtName", "Charged");
                                    event.put("evtData", eventData);
                                    i_2.a_2 eventContext = g_2.g(eventData);
                                    analyticsManager.e.h(analyticsManager.h, event, 4, eventContext);
                                }
                            } catch (Throwable ignored) {}
                        }
                    }
                    return null;
                }
            case 8:
                {
                    // Increments the per-campaign and total in-app counters
                    q0_2 inAppStore = (q0_2) this.owner;
                    pd.b_2 impressionStore = inAppStore.e;
                    String campaignId = (String) this.first;
                    impressionStore.k(campaignId);
                    int[] counts = inAppStore.a(campaignId);
                    // Both counters in the pair grow by one per call and are saved as one
                    // comma-joined string under the campaign id. For example, a stored pair of 2
                    // and 5 becomes "3,6".
                    counts[0]++;
                    counts[1]++;
                    // The preferences name for the per-campaign pairs is formed from a base name
                    // and the store's d field, then passed through i.
                    String countsKey = inAppStore.i(q0_2.d("counts_per_inapp", inAppStore.d));
                    SharedPreferences.Editor editor = f1_2.h(inAppStore.c, countsKey).edit();
                    editor.putString(campaignId, counts[0] + "," + counts[1]);
                    f1_2.l(editor);
                    int totalCount = inAppStore.c(0, q0_2.d("istc_inapp", inAppStore.d));
                    String totalKey = inAppStore.i(q0_2.d("istc_inapp", inAppStore.d));
                    // The total is written back as the value read plus one, through the Context
                    // held in second, so in this mode second must be a Context.
                    f1_2.q((Context) this.second, totalKey, totalCount + 1);
                    return null;
                }
            case 9:
                {
                    WorkDatabase workDatabase = ((q_2) this.owner).e;
                    r_2 workSpecDao = (r_2) workDatabase.j();
                    String workId = (String) this.second;
                    // In this mode first must be a mutable ArrayList owned by the caller. The
                    // records found for the work id are appended to it as a side effect, while the
                    // value returned comes from a second lookup on the same id.
                    List list = workSpecDao.z(workId);
                    ((ArrayList) this.first).addAll(list);
                    return ((s_2) workDatabase.i()).h(workId);
                }
            case 10:
                return pd.i_2.b((JSONObject) this.owner, (pd.i_2) this.first, (WeakReference) this.second);
            default:
                // Mode 11 and any other unlisted value end up here and perform a request through
                // the helper held in owner.
                return DqRequestHelper.performRequest((DqRequestHelper) this.owner, (DqRequest) this.first, (String) this.second);
        }
    }

    public BundleLoadCallable(Long id, Service service, OfflineAction offlineAction) {
        this.mode = 4;
        this.first = id;
        this.owner = service;
        this.second = offlineAction;
    }

    /**
     * General constructor for the remaining modes. The second argument lands in first and the
     * third in second, so callers must order arguments by how the chosen case reads those fields.
     */
    public BundleLoadCallable(Object obj, Object obj2, Object obj3, int mode) {
        this.mode = mode;
        this.owner = obj;
        this.first = obj2;
        this.second = obj3;
    }

    /**
     * Fixes mode 5, with the string in first, the comment info in second and the service in owner.
     */
    public BundleLoadCallable(String str, CommentThreadAdapter.CommentInfo commentInfo, Service service) {
        this.mode = 5;
        this.first = str;
        this.second = commentInfo;
        this.owner = service;
    }
}
