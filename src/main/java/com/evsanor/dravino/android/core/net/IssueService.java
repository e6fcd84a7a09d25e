/*
 * Builds XML or query-string requests to the issue backend and turns the responses into issue date
 * lists, issue purchase data, page metadata and reading restrictions. XML calls use
 * HttpRequestHelper: the body is set, SAX listeners are attached to child elements of the response
 * element, and only then does sendRequest run, so the listeners fill lists and maps while the
 * response is parsed. JSON calls go through JsonRequestHelper and hand back an RxJava Single. The
 * date parsers share one NDWrapper per call: the start listener puts a fresh IssueDateInfo in it,
 * and the text listener then sets that object's date.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.Element;
import android.text.TextUtils;

import timber.log.Timber;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.GetIssuesResponse;
import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.branch.BranchAnalyticsDqHelper;
import com.evsanor.dravino.android.core.catalog.IssueDateInfo;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.core.purchase.BundleProduct;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.iap.IapData;
import com.evsanor.dravino.android.iap.IapProduct;
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.xml.XmlNode;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.xml.sax.Attributes;

/**
 * All members are static and there are no fields, so each call builds its own helpers, wrapper and
 * result collections and no state carries over between requests.
 */
public class IssueService {

    public static Single<XmlNode> getLatestIssueInfo(final Service service, final List<Newspaper> newspapers) {
        final Callable<XmlNode> callable = () -> fetchLatestIssueInfo(service, newspapers);
        // Nothing is sent until the Single is subscribed; subscribeOn moves the blocking fetch
        // onto the io scheduler instead of the subscriber's thread.
        return Single.fromCallable(callable).subscribeOn(Schedulers.io());
    }

    /**
     * A new formatter is returned on each call, so callers on different threads never share one
     * SimpleDateFormat; Locale.US keeps the yyyy-MM-dd output the same whatever the device locale.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private static void parseIssueDateText(final NDWrapper<IssueDateInfo> ndWrapper, final String textData) {
        try {
            // If the text does not parse, the error is logged and the date on the current
            // IssueDateInfo is left unchanged.
            ndWrapper.value.date = getDateFormat().parse(textData);
        } catch (ParseException ex) {
            Timber.e(ex);
        }
    }

    /**
     * The body is a bare run of cid elements, one per newspaper in list order; for cids A and B it
     * is "<cid>A</cid><cid>B</cid>", and an empty list sends an empty body.
     */
    private static XmlNode fetchLatestIssueInfo(final Service service, final List<Newspaper> newspapers) throws Exception {
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper("get-latest-issue-info", false, true);
        final StringBuilder requestBodyBuilder = new StringBuilder();
        for (final Newspaper newspaper : newspapers) {
            requestBodyBuilder.append("<cid>").append(newspaper.getCid()).append("</cid>");
        }
        httpRequestHelper.setRequestBody(requestBodyBuilder.toString());
        httpRequestHelper.sendRequest(service);
        return httpRequestHelper.getResponseNode();
    }

    public static Single<JsonElement> getIssueInfo(final Service service, final String issueCid) {
        final JsonRequestHelper jsonRequestHelper = new JsonRequestHelper(service, "IssueInfo/GetIssueInfo/");
        // The cid goes out as the "issue" query parameter, and the Single carries the raw JSON for
        // the caller to read.
        return jsonRequestHelper.appendQueryParameter("issue", issueCid).get();
    }

    private static Single<JsonElement> getContentRestrictions(final Service service, final String issueCid) {
        final JsonRequestHelper jsonRequestHelper = new JsonRequestHelper(service, "contentRestrictions/issues");
        // A single cid is sent under the plural "issues" parameter; loadWebConfigForIssue reads
        // only the first array element of the reply.
        return jsonRequestHelper.appendQueryParameter("issues", issueCid).get();
    }

    public static Single<SmartPopupActionsConfig> getWebConfigForIssue(final String issueCid, final MyLibraryItem myLibraryItem, final Service service) {
        // The restrictions JSON is turned into a config inside map, so the file caching in
        // loadWebConfigForIssue runs on whatever thread emits the JSON.
        return getContentRestrictions(service, issueCid).map(jsonElement -> loadWebConfigForIssue(issueCid, myLibraryItem, service, jsonElement));
    }

    public static Single<JsonElement> getPagesMetadata(final Service service, final String issue, final int... pageNumbers) {
        final StringBuilder builder = new StringBuilder();
        // The flag is true only for the first number, which suppresses the leading comma: pages 3,
        // 4 and 7 give "3,4,7", and no page numbers give an empty pagenumbers value.
        boolean flag = true;
        for (final int pageNumber : pageNumbers) {
            if (flag) {
                flag = false;
            }
            else {
                builder.append(",");
            }
            builder.append(pageNumber);
        }
        final JsonRequestHelper jsonRequestHelper = new JsonRequestHelper(service, "pagesmetadata");
        return jsonRequestHelper.appendQueryParameter("issue", issue)
                .appendQueryParameter("pagenumbers", builder.toString()).get();
    }

    public static List<IssueDateInfo> getIssueDates(final String s, final Service service, final int i, final Date date) throws Exception {
        // The body always has the CID and format elements; end-date is added only for a non-null
        // date and limit only when i is positive, so s "X" with i 10 and no date gives
        // "<CID>X</CID><format>simple</format><limit>10</limit>".
        String value = "<CID>" + s + "</CID>";
        if (date != null) {
            value = value + "<end-date>" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + "</end-date>";
        }
        String string = value + "<format>simple</format>";
        if (i > 0) {
            string = string + "<limit>" + i + "</limit>";
        }
        final ArrayList<IssueDateInfo> issueDateInfoArrayList = new ArrayList<IssueDateInfo>();
        final NDWrapper<IssueDateInfo> ndWrapper = new NDWrapper<IssueDateInfo>();
        final HttpRequestHelper httpRequestHelper = new HttpRequestHelper("get-issue-dates");
        httpRequestHelper.setRequestBody(string);
        // Listeners are attached before sendRequest because the response is parsed during that
        // call; attaching them afterwards would leave the list empty.
        final Element child = httpRequestHelper.getResponseElement().getChild("date");
        child.setStartElementListener(attributes -> onIssueDateStart(ndWrapper, issueDateInfoArrayList, attributes));
        child.setEndTextElementListener(body -> parseIssueDateText(ndWrapper, body));
        httpRequestHelper.sendRequest(service);
        // Sorted newest first, so a limited or filtered result starts at the latest issue.
        Collections.sort(issueDateInfoArrayList, IssueService::compareIssueDatesDescending);
        if (date != null) {
            final ArrayList<IssueDateInfo> datesUpToEnd = new ArrayList<IssueDateInfo>();
            for (final IssueDateInfo issueDateInfo : issueDateInfoArrayList) {
                // The end date is also applied locally; a date equal to the end date is kept,
                // since only dates strictly after it are dropped.
                if (!issueDateInfo.date.after(date)) {
                    datesUpToEnd.add(issueDateInfo);
                }
            }
            return datesUpToEnd;
        }
        return issueDateInfoArrayList;
    }

    private static void onIssueDateStart(final NDWrapper<IssueDateInfo> ndWrapper, final ArrayList<IssueDateInfo> list, final Attributes attributes) {
        // The same object is placed in the wrapper and in the list, so the text event that follows
        // for this date element sets the date on the listed item.
        ndWrapper.value = new IssueDateInfo();
        parseIssueDateInfoAttributes(ndWrapper, attributes);
        list.add(ndWrapper.value);
    }

    private static int compareIssueDatesDescending(final IssueDateInfo issueDateInfo, final IssueDateInfo issueDateInfo2) {
        // The arguments are swapped relative to natural order, giving a descending sort.
        return issueDateInfo2.date.compareTo(issueDateInfo.date);
    }

    private static void parseIssueDateInfoAttributes(final NDWrapper<IssueDateInfo> ndWrapper, final Attributes attributes) {
        // When both attributes are present, expunge-id wins over expunge-version.
        if (attributes.getIndex("expunge-id") != -1) {
            ndWrapper.value.expungeVersion = attributes.getValue("expunge-id");
        }
        else if (attributes.getIndex("expunge-version") != -1) {
            ndWrapper.value.expungeVersion = attributes.getValue("expunge-version");
        }
        try {
            final String value = attributes.getValue("issue-version");
            if (value != null) {
                // A missing issue-version leaves the field untouched; a non-numeric one is logged
                // and also leaves it unchanged.
                ndWrapper.value.issueVersion = Integer.parseInt(value);
            }
        }
        catch (NumberFormatException ex) {
            Timber.e(ex);
        }
        if (attributes.getIndex("cid") != -1) {
            ndWrapper.value.cid = attributes.getValue("cid");
        }
    }

    private static SmartPopupActionsConfig loadWebConfigForIssue(final String issueCid, final MyLibraryItem myLibraryItem, final Service service, final JsonElement jsonElement) throws Exception {
        // Only the first element of the JSON array is read; an empty array makes get(0) throw,
        // which surfaces as an error of the Single.
        final JsonObject asJsonObject = jsonElement.getAsJsonArray().get(0).getAsJsonObject();
        if (!asJsonObject.get("issue").getAsString().equals(issueCid)) {
            // A reply for a different issue yields null and caches nothing.
            return null;
        }
        final JsonObject restrictions = asJsonObject.get("restrictions").getAsJsonObject();
        try {
            final File file = new File(DataStorageHelper.getCacheDir("restrictions"), issueCid);
            // createNewFile returns false when a cache file for this cid already exists, so an
            // earlier cached copy is never overwritten.
            if (file.createNewFile()) {
                FileUtil.writeToFile(restrictions.toString(), file);
            }
        }
        catch (IOException ex) {}
        // An IOException while caching is swallowed, so the config is still built from the
        // restrictions in memory.
        return SmartPopupActionsConfig.createInstance(restrictions, myLibraryItem, service);
    }

    public static List<IssueDateInfo> getMultipleIssueDates(List<String> list, Date endDate, int pageSize, int skip, Service service) throws Exception {
        StringBuilder xmlBodySb = new StringBuilder();
        // All cids go into one comma-separated CIDs element; an empty list gives "<CIDs></CIDs>".
        String cidsStr = TextUtils.join(",", list);

        xmlBodySb.append("<CIDs>").append(cidsStr).append("</CIDs>");
        // end-date and page-size are sent only when pageSize is positive, so an end date is
        // dropped otherwise; skip is always sent, e.g. cids A and B with pageSize 0 and skip 20
        // give "<CIDs>A,B</CIDs><skip>20</skip>".
        if (pageSize > 0) {
            if (endDate != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                xmlBodySb.append("<end-date>").append(formatter.format(endDate)).append("</end-date>");
            }
            xmlBodySb.append("<page-size>").append(pageSize).append("</page-size>");
        }
        xmlBodySb.append("<skip>").append(skip).append("</skip>");
        ArrayList<IssueDateInfo> issueDatesList = new ArrayList<>();
        NDWrapper<IssueDateInfo> issueDateInfo = new NDWrapper<>();
        HttpRequestHelper http = new HttpRequestHelper("get-multiple-issue-dates");
        http.setRequestBody(xmlBodySb.toString());
        Element rootElement = http.getResponseElement().getChild("date");
        rootElement.setStartElementListener(attributes -> onMultipleIssueDateStart(issueDateInfo, issueDatesList, attributes));
        rootElement.setEndTextElementListener(body -> parseMultipleIssueDateText(issueDateInfo, body));
        http.sendRequest(service);

        // Unlike getIssueDates, no local end-date filter follows; the result is only sorted newest
        // first.
        Collections.sort(issueDatesList, IssueService::compareMultipleIssueDates);

        return issueDatesList;
    }

    private static void parseMultipleIssueDateText(final NDWrapper<IssueDateInfo> ndWrapper, final String textData) {
        try {
            // As in parseIssueDateText, a bad date is logged and the current item's date is left
            // as it was.
            ndWrapper.value.date = getDateFormat().parse(textData);
        } catch (ParseException ex) {
            Timber.e(ex);
        }
    }

    private static int compareMultipleIssueDates(final IssueDateInfo issueDateInfo, final IssueDateInfo issueDateInfo2) {
        // Same descending order as compareIssueDatesDescending.
        return issueDateInfo2.date.compareTo(issueDateInfo.date);
    }

    private static void onMultipleIssueDateStart(final NDWrapper<IssueDateInfo> ndWrapper, final ArrayList<IssueDateInfo> list, final Attributes attributes) {
        // Mirrors onIssueDateStart: the new item is registered in the list before its date text
        // arrives.
        ndWrapper.value = new IssueDateInfo();
        parseIssueDateInfoAttributes(ndWrapper, attributes);
        list.add(ndWrapper.value);
    }

    public static GetIssuesResponse requestIssue(final String cid, final Date issueDate, final boolean includeSupplements, final Service service, final IapData iapData, final boolean skipQueue) throws Exception {
        String sku = null;
        String token = null;
        LinkedList<IapProduct> products = null;
        LinkedList<BundleProduct> bundleProducts;
        final HashMap<String, String> messages = new HashMap<String, String>();
        StringBuilder sbxml = new StringBuilder();
        // Required fields first; include-supplements is sent only as "1" and simply omitted when
        // false.
        sbxml.append("<CID>").append(cid).append("</CID>");
        sbxml.append("<issueDate>").append(getDateFormat().format(issueDate)).append("</issueDate>");
        if (includeSupplements) {
            sbxml.append("<include-supplements>1</include-supplements>");
        }
        if (ServiceLocator.getInstance().getAppConfiguration().getFeatures().isGooglePlayEnabled()) {
            sbxml.append("<google-store>1</google-store>");
            if (iapData != null) {
                sku = iapData.getSku();
                token = iapData.getToken();
                // The purchase receipt is sent only when both sku and token are present, and
                // userid only when it is also non-empty.
                if (sku != null && token != null) {
                    sbxml.append("<sku>").append(sku).append("</sku>");
                    sbxml.append("<token>").append(token).append("</token>");
                    final String userId = iapData.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        sbxml.append("<userid>").append(userId).append("</userid>");
                    }
                }
            }
        }
        if (skipQueue) {
            sbxml.append("<skip-message-queue>1</skip-message-queue>");
        }
        if (service.isPressDisplay()) {
            sbxml.append("<advertising-id>").append(ServiceLocator.getInstance().getGeneralInfo().getAAId()).append("</advertising-id>");
            // These identifiers are added only when service.isPressDisplay() is true.
            sbxml.append("<vendor-id>").append(ServiceLocator.getInstance().getGeneralInfo().getAndroidId()).append("</vendor-id>");

            BranchAnalyticsDqHelper branchAnalyticsDqHelper = new BranchAnalyticsDqHelper(ServiceLocator.getInstance().getContext());
            if (branchAnalyticsDqHelper.forceUpdatingIds()) {
                sbxml.append("<force-update-ids>1</force-update-ids>");
                // The flag is cleared as soon as it is appended, before the request goes out, so
                // only this request carries it even if sending fails.
                branchAnalyticsDqHelper.setForceUpdatingIds(false);
            }
        }
        final HttpRequestHelper helper = new HttpRequestHelper("get-issues");
        helper.setRequestBody(sbxml.toString());
        final Element response = helper.getResponseElement();
        // Every attribute of each issue element is copied into messages; if several issue elements
        // arrive, later values overwrite keys with the same name.
        response.getChild("issue").setStartElementListener(attributes -> copyAttributesToMap(messages, attributes));
        final LinkedList<IapProduct> iapProducts = new LinkedList<IapProduct>();
        bundleProducts = new LinkedList<BundleProduct>();
        // Each product-id element becomes an IapProduct, kept only if addProductIfAvailable
        // accepts it for this issue date.
        response.getChild("products").getChild("product-id").setStartElementListener(attributes -> addProductIfAvailable(issueDate, iapProducts, attributes));
        response.getChild("internal-bundle-products").getChild("bundle").setStartElementListener(attributes -> onBundleProductStart(bundleProducts, attributes));
        response.getChild("external-service").setStartElementListener(attributes -> onExternalServiceStart(messages, attributes));
        // All four listeners must be in place before this call, since they fill messages,
        // iapProducts and bundleProducts while the response is parsed.
        helper.sendRequest(service);
        // Products are only passed on when no purchase receipt was sent with the request
        if (iapProducts.size() > 0 && sku == null && token == null) {
            // Otherwise products stays null rather than empty, while bundleProducts is always
            // passed as a list, possibly empty.
            products = iapProducts;
        }
        return new GetIssuesResponse(messages, products, bundleProducts, service, includeSupplements, skipQueue);
    }

    private static void onBundleProductStart(final LinkedList<BundleProduct> list, final Attributes attributes) {
        // Each boolean attribute is true only when it is exactly "1"; a missing or non-numeric id
        // makes Integer.parseInt throw from inside the listener.
        list.add(new BundleProduct(Integer.parseInt(attributes.getValue("id")), attributes.getValue("product-name"), "1".equals(attributes.getValue("is-subscription")), "1".equals(attributes.getValue("non-consumable")), "1".equals(attributes.getValue("is-renewable")), attributes.getValue("price"), new BundleProduct.Period(Extensions.getIntAttrValue(attributes.getValue("issue-date-to"), 10, 1), attributes.getValue("issue-date-to-type"))));
    }

    private static void onExternalServiceStart(final HashMap<String, String> hashMap, final Attributes attributes) {
        // A fixed key is used, so with several external-service elements only the last response is
        // kept.
        hashMap.put("external-service-response", attributes.getValue("response"));
    }

    public static void deleteMessages(final Service service, final List<Long> list) throws Exception {
        // A null or empty list sends no request at all.
        if (list != null && list.size() != 0) {
            final StringBuilder builder = new StringBuilder();
            final Iterator<Long> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Each id becomes a self-closing element, so ids 5 and 9 give "<message
                // id='5'/><message id='9'/>"; the cast unboxes the Long, so a null entry throws.
                builder.append("<message id='").append((long)iterator.next()).append("'/>");
            }
            new HttpRequestHelper("delete-messages").setRequestBody(builder.toString()).sendRequest(service);
        }
    }

    // Subscriptions starting after the issue date do not apply to this issue
    private static void addProductIfAvailable(final Date date, final LinkedList<IapProduct> list, final Attributes attributes) {
        final IapProduct iapProduct = new IapProduct(attributes.getValue("product-name"), attributes.getValue("sku"), "1".equals(attributes.getValue("is-subscription")), "1".equals(attributes.getValue("non-consumable")), "1".equals(attributes.getValue("is-renewable")), attributes.getValue("back-issues"), attributes.getValue("internal-bundle-id"));
        final Date subscriptionStartDate = iapProduct.getSubscriptionStartDate();
        // The after check is strict, so a subscription whose start date equals the issue date is
        // dropped, while non-subscriptions and products without a start date are always kept.
        if (!iapProduct.isSubscription() || subscriptionStartDate == null || date.after(subscriptionStartDate)) {
            list.add(iapProduct);
        }
    }

    private static void copyAttributesToMap(final HashMap<String, String> hashMap, final Attributes attributes) {
        // Keys are attribute local names, and a name already in the map is overwritten by the
        // newer value.
        for (int i = 0; i < attributes.getLength(); ++i) {
            hashMap.put(attributes.getLocalName(i), attributes.getValue(i));
        }
    }
}
