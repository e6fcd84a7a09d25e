/*
 * Fetches ad data from the server with named XML requests. Each body starts with a screenSize tag
 * built from the device screen. Before a request is sent, a SAX start-element listener is set on
 * the reply elements of interest; during parsing it turns each element's attributes into an ad
 * object and adds it to a list the method then returns. Requests are blocking; getGoogleAdsBanners
 * and getTextViewAd log failures and return whatever was collected, while the other fetches pass
 * exceptions to the caller.
 */
package com.evsanor.dravino.android.core.net;

import android.sax.StartElementListener;
import android.util.Pair;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.advertisement.AdItem;
import com.evsanor.dravino.android.core.advertisement.AdvertisementItem;
import com.evsanor.dravino.android.core.advertisement.AdvertisementPlasticBag;
import com.evsanor.dravino.android.core.advertisement.AdvertisementPopupItem;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.view.ViewUtils;

import timber.log.Timber;
import app.text.StringHelpers;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class AdvertisementService {


    /**
     * Returns banners parsed before any failure, or an empty list, and never throws.
     */
    public static List<AdItem> getGoogleAdsBanners(Service service){

        HttpRequestHelper requestHelper = new HttpRequestHelper("get-google-ads-banners");
        requestHelper.setRequestBody(getScreenCharacteristicsTag());

        List<AdItem> banners = new ArrayList<>();
        addGoogleAdBannerListener(requestHelper, banners);

        try {
            requestHelper.sendRequest(service);
        } catch (Exception e) {
            Timber.e(e);
        }

        return banners;
    }

    /**
     * Each item element in the reply becomes one popup item. Request failures are thrown.
     */
    public static List<AdvertisementPopupItem> getAdvertisementPopupBanners(Service service) throws Exception {

        HttpRequestHelper requestHelper = new HttpRequestHelper("get-ad-popup-banners");
        requestHelper.setRequestBody(getScreenCharacteristicsTag());

        List<AdvertisementPopupItem> popupBanners = new ArrayList<>();
        addAdvertisementPopupItemListener(requestHelper, popupBanners);

        requestHelper.sendRequest(service);
        return popupBanners;
    }

    /**
     * Only items that pass isValid are returned.
     */
    public static List<AdvertisementItem> getSplashScreenAdvertisement(Service service) throws Exception {

        HttpRequestHelper requestHelper = new HttpRequestHelper("get-ad-splash-screen");
        requestHelper.setRequestBody(getScreenCharacteristicsTag());

        List<AdvertisementItem> ad = new ArrayList<>();
        addAdvertisementItemListener(requestHelper, ad);

        requestHelper.sendRequest(service);
        return ad;
    }

    /**
     * Adds the alias as a cid element after the screen tag, e.g. alias "abc" gives "<screenSize
     * …/><cid>abc</cid>".
     */
    public static List<AdvertisementItem> getOrderAdvertisement(Service service, String alias) throws Exception {

        HttpRequestHelper requestHelper = new HttpRequestHelper("get-order-screen-ad");
        requestHelper.setRequestBody(StringHelpers.appendAllAndBuild(
                new StringBuilder(),
                getScreenCharacteristicsTag(),
                "<cid>",
                alias,
                "</cid>"));

        List<AdvertisementItem> ad = new ArrayList<>();
        addAdvertisementItemListener(requestHelper, ad);

        requestHelper.sendRequest(service);
        return ad;
    }

    /**
     * Sends one item tag with the library item's cid and its issue date formatted by
     * AdvertisementPlasticBag. Failures are logged and give an empty or partial list.
     */
    public static List<AdvertisementPopupItem> getTextViewAd(Service service, MyLibraryItem item) {

        HttpRequestHelper requestHelper = new HttpRequestHelper("get-text-view-ad");

        requestHelper.setRequestBody(
                getScreenCharacteristicsTag() +
                String.format("<item cid=\"%1$s\" date=\"%2$s\"/>", item.getCid(), AdvertisementPlasticBag.formatDateForRequest(item.getIssueDate())));

        List<AdvertisementPopupItem> ad = new ArrayList<>();
        addAdvertisementPopupItemListener(requestHelper, ad);

        try {
            requestHelper.sendRequest(service);
        } catch (Exception e) {
            Timber.e(e);
        }
        return ad;
    }

    /**
     * The listener appends to the caller's list, which must be created before sendRequest runs.
     */
    private static void addAdvertisementItemListener(HttpRequestHelper requestHelper, List<AdvertisementItem> ads){

        requestHelper.getResponseElement()
                .getChild("item")
                .setStartElementListener(attributes -> addValidAdvertisementItem(ads, attributes));
    }

    /**
     * Matches only banner elements nested inside googleAds, not top-level items.
     */
    private static void addGoogleAdBannerListener(HttpRequestHelper requestHelper, List<AdItem> ads){

        requestHelper.getResponseElement()
                .getChild("googleAds")
                .getChild("banner")
                .setStartElementListener(attributes -> addGoogleAdBanner(ads, attributes));

    }

    private static void addAdvertisementPopupItemListener(HttpRequestHelper requestHelper, List<AdvertisementPopupItem> popups) {

        requestHelper.getResponseElement()
                .getChild("item")
                .setStartElementListener(attributes -> addPopupItem(popups, attributes));
    }


    /**
     * Items that fail isValid are dropped silently.
     */
    private static void addValidAdvertisementItem(List<AdvertisementItem> ads, Attributes attributes){

        AdvertisementItem ad = new AdvertisementItem(attributes);
        if(ad.isValid())  ads.add(ad);
    }

    private static void addGoogleAdBanner(List<AdItem> ads, Attributes attributes){

        ads.add(AdItem.Companion.create(attributes));
    }

    private static void addPopupItem(List<AdvertisementPopupItem> ads, Attributes attributes){

        ads.add(new AdvertisementPopupItem(attributes));
    }

    private static void addPlasticBagItem(List<AdvertisementPlasticBag> ads, Attributes attributes){

        ads.add ( new AdvertisementPlasticBag(attributes)) ;
    }

    /**
     * Asks for ads for several library items in one request, with one item tag per library item in
     * list order. An empty list sends only the screen tag.
     */
    public static List<AdvertisementPlasticBag> getAdvertisementPlasticBags(Service service, List<MyLibraryItem> items) throws Exception {

        HttpRequestHelper requestHelper = new HttpRequestHelper("get-ad-plastic-bag");

        List<AdvertisementPlasticBag> plastickBag = new ArrayList<>();


        StringBuilder requestBody = new StringBuilder();
        requestBody.append(getScreenCharacteristicsTag());

        for (MyLibraryItem item : items) {
            requestBody.append(String.format(
                    "<item cid=\"%1$s\" date=\"%2$s\"/>",item.getCid(), AdvertisementPlasticBag.formatDateForRequest(item.getIssueDate() )));
        }

        requestHelper.setRequestBody(requestBody.toString());

        // Each item element in the reply adds one AdvertisementPlasticBag, built from its
        // attributes, to the returned list.
        requestHelper.getResponseElement().getChild("item").setStartElementListener(new StartElementListener() {
            @Override
            public void start(Attributes attributes) {
                addPlasticBagItem(plastickBag , attributes);
            }
        });

        requestHelper.sendRequest(service);
        return plastickBag;
    }
    /**
     * Example: a 1080 by 1920 screen gives `<screenSize width="1080" height="1920" scale="1"/>`.
     * Scale is always sent as 1.
     */
    private static String getScreenCharacteristicsTag(){
        Pair<Integer, Integer> screenSize = ViewUtils.getScreenSize();
        return String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", screenSize.first, screenSize.second);
    }
}
