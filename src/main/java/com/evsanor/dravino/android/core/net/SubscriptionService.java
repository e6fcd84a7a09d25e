/*
 * Loads a user's subscription data. The library profile comes back as JSON through
 * JsonRequestHelper. The subscription status and the list of subscribed newspaper cids are
 * streamed from XML through HttpRequestHelper, with android.sax listeners that fill result objects
 * while the response is parsed. getSubscriptionStatus is the blocking core. It stores each result
 * on the Service and announces it on RxBus, and the Maybe, Single and Boolean wrappers run it on
 * the io scheduler and derive answers from the status it returns.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.Element;
import android.sax.StartElementListener;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.UserSubscriptionStatus;
import com.evsanor.dravino.android.core.catalog.bundles.BundleStatus;
import com.evsanor.dravino.android.core.events.UserSubscriptionLoadedEvent;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.datetime.DateTimeUtilsKt;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import org.xml.sax.Attributes;

public class SubscriptionService {
    /**
     * externalId packs a site id and a bar code separated by '#'. For example, "S1#123" gives site
     * "S1" and bar code "123", while "S1" alone gives site "S1" and a null bar code.
     */
    public static class LibraryProfile {
        @Expose
        public String provider;

        @Expose
        public String externalId;

        public String getBarCode() {
            if (!TextUtils.isEmpty(externalId) && externalId.split("#").length > 1) {
                return externalId.split("#")[1];
            } else return null;
        }

        /**
         * Needs a non-null externalId, so check isEmpty first. Only the text before the first '#'
         * is returned.
         */
        public String getSiteId() {
            return externalId.split("#")[0];
        }

        public boolean isEmpty() {
            return TextUtils.isEmpty(externalId);
        }
    }

    /**
     * onErrorReturnItem turns any error into an empty profile, so subscribers never see a failure.
     * The fallback instance is created when this method is called.
     */
    public static Single<LibraryProfile> getLibraryProfile(Service service) {
        return new JsonRequestHelper(service, "user/library/profile")
                .set404isEmpty(true).get().map(SubscriptionService::parseLibraryProfileElement)
                .onErrorReturnItem(new LibraryProfile());
    }

    private static LibraryProfile parseLibraryProfileElement(JsonElement jsonElement) {
        if (jsonElement.isJsonNull()) {
            return new LibraryProfile();
        }
        return new Gson().fromJson(jsonElement, LibraryProfile.class);
    }

    public static Single<List<String>> getNewspapersInSubscription(final Service service) {
        return Single.fromCallable(() -> listNewspapers(service)).subscribeOn(Schedulers.io());
    }

    private static List<String> listNewspapers(Service service) throws Exception {
        List<String> newspapers = new ArrayList<>();

        getNewspapersInSubscription(service, newspapers);

        return newspapers;
    }

    /**
     * The listener has to be registered before sendRequest, because the response is parsed during
     * that call. Each titles/cid text is appended in document order.
     */
    private static void getNewspapersInSubscription(final Service service, List<String> newspapers) throws Exception {
        HttpRequestHelper helper = new HttpRequestHelper("get-user-bundles-titles");
        Element cidElement = helper.getResponseElement().getChild("titles").getChild("cid");
        cidElement.setEndTextElementListener(newspapers::add);
        helper.sendRequest(service);
    }

    /**
     * getSubscriptionStatus returns null on failure. fromCallable then ends
     * getSubscriptionStatusAsyncObs with an error instead of a value.
     */
    private static UserSubscriptionStatus fetchSubscriptionStatusSync(Service service) throws Exception {
        return getSubscriptionStatus(service);
    }

    private static Boolean checkBundlePurchasedStatus(String code, UserSubscriptionStatus status) throws Exception {
        return status.isBundlePurchased(code);
    }


    private static Boolean checkSuperiorBundlesStatus(String code, UserSubscriptionStatus status) throws Exception {
        return status.isSuperiorBundlesIncluded(code);
    }


    private static Boolean checkSuperiorBundlesBySkuStatus(String sku, UserSubscriptionStatus status) throws Exception {
        return status.isSuperiorBundlesIncludedBySku(sku);
    }

    /**
     * A null status completes the Maybe empty. After onSuccess, the trailing onComplete has no
     * effect.
     */
    private static void emitSubscriptionStatusAsync(Service service, MaybeEmitter<UserSubscriptionStatus> emitter) throws Exception {
        UserSubscriptionStatus status = getSubscriptionStatus(service);
        if (status != null) {
            emitter.onSuccess(status);
        }

        emitter.onComplete();
    }


    /**
     * toSingle fails with NoSuchElementException when the status could not be loaded. The same
     * applies to shouldCancelPurchaseBySku and isBundlePurchased.
     */
    public static Single<Boolean> shouldCancelPurchase(Service service, String productId) {
        return getSubscriptionStatusAsync(service).toSingle()
                .map(status -> checkSuperiorBundlesStatus(productId, status));
    }

    public static Single<Boolean> shouldCancelPurchaseBySku(Service service, String sku) {
        return getSubscriptionStatusAsync(service).toSingle()
                .map(status -> checkSuperiorBundlesBySkuStatus(sku, status));
    }

    /**
     * Unlike its siblings, this one does not fail when loading fails. It answers from a freshly
     * constructed status instead.
     */
    public static Single<Boolean> isUnlimitedSubscription(Service service) {
        return getSubscriptionStatusAsync(service).defaultIfEmpty(new UserSubscriptionStatus()).toSingle()
                .map(status -> status.isUnlimited());
    }

    public static Single<Boolean> isBundlePurchased(Service service, String code) {
        return getSubscriptionStatusAsync(service).toSingle()
                .map(status -> checkBundlePurchasedStatus(code, status));
    }

    /**
     * Every subscription runs a new blocking request on the io scheduler. Nothing is cached here.
     */
    public static Maybe<UserSubscriptionStatus> getSubscriptionStatusAsync(final Service service) {
        return Maybe.create(new MaybeOnSubscribe<UserSubscriptionStatus>() {
            @Override
            public void subscribe(MaybeEmitter<UserSubscriptionStatus> emitter) throws Exception {
                emitSubscriptionStatusAsync(service, emitter);
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Single<UserSubscriptionStatus> getSubscriptionStatusAsyncObs(final Service service) {
        return Single.fromCallable(() -> fetchSubscriptionStatusSync(service)).subscribeOn(Schedulers.io());
    }

    /**
     * Blocks the calling thread. Both listeners are attached before sendRequest so that they fire
     * while the XML streams in. account-status fills the top-level fields, and each bundle element
     * appends one BundleStatus. Any Throwable is logged and turned into null. In that case the
     * Service is not updated and no event is posted, even if the status was partly filled.
     */
    public static UserSubscriptionStatus getSubscriptionStatus(Service service) {

        final UserSubscriptionStatus status = new UserSubscriptionStatus();
        HttpRequestHelper helper = new HttpRequestHelper("get-subscription-status");

        try {
            Element accountStatus = helper.getResponseElement().getChild("account-status");
            accountStatus.setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    setStatusFromAttributes(status, attributes);
                }
            });
            helper.getResponseElement().getChild("bundles").getChild("bundle").setStartElementListener(new StartElementListener() {
                @Override
                public void start(Attributes attributes) {
                    addBundleFromAttributes(status, attributes);
                }
            });

            helper.sendRequest(service, null, 3000, 30000);

            // Update service object
            service.setSubscriptionStatus(status);
            RxBus.getDefault().postEvent(new UserSubscriptionLoadedEvent(service, status));

            return status;
        } catch (Throwable t) {
            Timber.e(t);
        }

        return null;
    }


    /**
     * Flag attributes count as true only when they equal "1", or "true" for
     * expiration-date-hidden, so an absent attribute reads as false. Integer.parseInt throws on a
     * missing value, and that is logged. Because the credits and balance-in-issues are in one try
     * block, a bad remaining-free-credits also leaves balanceInIssues unset.
     */
    private static void setStatusFromAttributes(UserSubscriptionStatus status, Attributes attributes) {
        status.setSubscriptionPlan(attributes.getValue("subscription-plan"));
        status.setSubscriptionPlanId(attributes.getValue("subscription-id"));
        try {
            status.setSubscriptionStatus(Integer.parseInt(attributes.getValue("subscription-status")));
        } catch (Exception e) {
            Timber.e(e);
        }
        try {
            status.setRemainingCredits(Integer.parseInt(attributes.getValue("remaining-free-credits")));
            status.setBalanceInIssues("1".equals(attributes.getValue("balance-in-issues")));
        } catch (Exception e) {
            Timber.e(e);
        }
        status.setTrial("1".equals(attributes.getValue("trial")));
        status.setFree("1".equals(attributes.getValue("is-free")));
        try {
            String expirationDate = attributes.getValue("expiration-date");
            if (!TextUtils.isEmpty(expirationDate)) {
                // The date has no time part and is read in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                status.setExpirationDate(sdf.parse(expirationDate));
            }
        } catch (Throwable t) {
            Timber.e(t);
        }
        try {
            String family = attributes.getValue("subscription-family");
            if (!TextUtils.isEmpty(family)) {
                status.setSubscriptionFamily(family);
            } else {
                Timber.tag(SubscriptionService.class.getSimpleName()).w("Empty subscription-family");
            }
        } catch (Throwable e) {
            final String reason = "Error reading subscription-family: ";
            Timber.tag(SubscriptionService.class.getSimpleName()).w(e, reason);
        }
        try {
            status.setRevenueSource(attributes.getValue("revenue-source"));
        } catch (Throwable e) {
            final String reason = "Error reading revenue-source: ";
            Timber.tag(SubscriptionService.class.getSimpleName()).w(e, reason);
        }
        status.setUnlimited("1".equals(attributes.getValue("is-unlimited-account")));
        status.setBehaviourProfileId(attributes.getValue("subscription-behaviour"));
        status.setHideExpirationDate("true".equals(attributes.getValue("expiration-date-hidden")));
        status.setCurrentCountry(attributes.getValue("current-country"));
        status.setSubscriptionType(attributes.getValue("subscription-type"));
        status.setInitialFreeTrial("1".equals(attributes.getValue("initialFreeTrial")));
        status.setPremiumProductId(attributes.getValue("premium-product-id"));

    }

    /**
     * Failures are isolated per bundle. An exception drops only this bundle, and later bundle
     * elements still parse.
     */
    private static void addBundleFromAttributes(UserSubscriptionStatus status, Attributes attributes) {
        try {
            String bundleId = attributes.getValue("bundle-id");
            String userBundleId = attributes.getValue("user-bundle-id");
            boolean isTrial = "1".equals(attributes.getValue("is-free-trial-bundle")) || "1".equals(attributes.getValue("is-trial"));
            String superiorBundlesString = attributes.getValue("superior-bundles");
            // "a,b" becomes [a, b], and a missing attribute becomes an empty list. The
            // Arrays.asList result has a fixed size.
            List<String> superiorBundles = superiorBundlesString != null ? Arrays.asList(superiorBundlesString.split(",")) : new ArrayList<String>();
            String initialBalance = attributes.getValue("initial-balance");
            String balance = attributes.getValue("balance");
            long finishDate = DateTimeUtilsKt.parse(attributes.getValue("finish-date")).getTime();
            String productId = attributes.getValue("product-id");
            String issueDownloadedDateString = attributes.getValue("issue-start-date");
            // Issue start and finish dates are optional and default to 0 when absent. finish-date
            // has no such default.
            long issueDownloadedDate = issueDownloadedDateString != null ? DateTimeUtilsKt.parse(issueDownloadedDateString).getTime() : 0;
            String issueFinishDateString = attributes.getValue("issue-finish-date");
            long issueFinishDate = issueFinishDateString != null ? DateTimeUtilsKt.parse(issueFinishDateString).getTime() : 0;

            BundleStatus bundleStatus = new BundleStatus(null, isTrial, finishDate, bundleId, productId,
                    userBundleId, issueDownloadedDate, issueFinishDate, initialBalance, balance, superiorBundles);

            status.getAccountBundles().add(bundleStatus);
        } catch (Exception ex) {
            Timber.tag("PRRequestCache").e("Unable to process bundle info");
        }
    }

}
