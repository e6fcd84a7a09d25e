/*
 * Sends the auto-delivery XML requests through HttpRequestHelper. Each method names an operation
 * and sets a request body built from XML fragments. Reads register android.sax listeners on
 * response children before sendRequest, so the listeners fire while that call parses the response.
 * create places a daily one-year order and checks the returned status text. delete removes an
 * item, and loadSubscriptionFromServer appends one AutoDeliverySubscription per subscription
 * element to the caller's list.
 */
package com.evsanor.dravino.android.core.autodelivery.repository;

import android.sax.EndTextElementListener;
import android.sax.StartElementListener;

import com.evsanor.dravino.android.core.NDWrapper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.exception.ResponseException;

import timber.log.Timber;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.text.StringHelpers;

import org.xml.sax.Attributes;

/**
 * Holds no state. Every call builds its own HttpRequestHelper, so a single instance can be shared.
 */
class AutoDeliveryService {
    public AutoDeliveryService() {
    }

    /**
     * Creates an order for cid that runs every day for one year. A ResponseException is logged and
     * rethrown. Any other exception is logged and reported as a ResponseException, and the
     * subscription refresh below is skipped.
     */
    public void create(String cid, boolean includeSupplements, Service service) throws ResponseException {
        try {
            Calendar cal = Calendar.getInstance();
            // A fixed US locale keeps the MM/dd/yyyy digits the same whatever the device locale
            // is.
            DateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // Filled only by the status listener below. If the response has no status element, it
            // keeps its initial value and the check further down fails.
            final NDWrapper<String> status = new NDWrapper<>();

            String request = "<activation-id>" + service.getActivationId() + "</activation-id>";
            request += "<CID>" + cid + "</CID>";
            request += "<subscribe-only>" + "1" + "</subscribe-only>";
            request += "<start-date>" + format.format(cal.getTime()) + "</start-date>";

            // The start date is formatted before the calendar moves, so end-date is the same day
            // one year later.
            cal.add(Calendar.YEAR, 1);

            request += "<end-date>" + format.format(cal.getTime()) + "</end-date>";
            request += "<include-supplements>" + (includeSupplements ? "1" : "0") + "</include-supplements>";
            request += "<print-copies>0</print-copies>";
            request += "<schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu><schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>";

            HttpRequestHelper httpRequest = new HttpRequestHelper("create-order2");
            // The listener must be registered before sendRequest, because the response is parsed
            // during that call.
            httpRequest.getResponseElement().getChild("status").setEndTextElementListener(new EndTextElementListener() {
                @Override
                public void end(String body) {
                    status.value = body;
                }
            });
            httpRequest.setRequestBody(request);
            httpRequest.sendRequest(service);
            // Only the exact text AddOrder OK counts as success. Any other status, or no status at
            // all, raises the generic failure.
            if (!"AddOrder OK".equals(status.value)) {
                throw new ResponseException(-1, "Failed");
            }
        } catch (ResponseException re) {
            Timber.e(re);
            throw re;
        } catch (Exception e) {
            Timber.tag("AutoDelivery").e(e);
            throw new ResponseException(-1, "Failed");
        }
        // Reached only on success. It is skipped when any failure is thrown.
        AutoDeliverySubscriptionRepository.getSubscriptions().blockingGet();
    }

    public void delete(Service service, long itemId, String cid, boolean includeSupplements, boolean keepParent) throws Exception {
        HttpRequestHelper httpRequest = new HttpRequestHelper("delete-order");
        // The body always starts with the item-id element. CID and include-supplements are added
        // only when includeSupplements is true, and keep-parent is added only inside that branch,
        // so keepParent on its own adds nothing.
        String request = StringHelpers.concatWithLongAndString(itemId, "<item-id>", "</item-id>");
        if (includeSupplements) {
            request = StringHelpers.concatFour(request, " <CID>", cid, "</CID> <include-supplements>1</include-supplements>");
            if (keepParent) {
                request = StringHelpers.concatStrings(request, " <keep-parent>1</keep-parent>");
            }
        }
        httpRequest.setRequestBody(request);
        httpRequest.sendRequest(service);
    }

    public void loadSubscriptionFromServer(final Service service, final List<AutoDeliverySubscription> dest) throws Exception {
        HttpRequestHelper httpRequest = new HttpRequestHelper("get-subscriptions");
        httpRequest.setRequestBody("<subscription-type>All</subscription-type>");
        httpRequest.getResponseElement().getChild("subscription").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes atts) {
                // A missing or non-numeric item-id throws NumberFormatException from inside the
                // parser callback and aborts the whole load.
                long id = Long.parseLong(atts.getValue("item-id"));
                AutoDeliverySubscription newSub = new AutoDeliverySubscription(id,
                    service.getName(),
                    atts.getValue("cid"),
                    atts.getValue("title"),
                    atts.getValue("country"),
                    atts.getValue("language"));
                // Rows are added to the caller's list as they are parsed. If parsing fails
                // partway, the list already holds the rows read before the failure.
                dest.add(newSub);
            }
        });
        httpRequest.sendRequest(service, null, 3000, 30000);
    }
}
