/*
 * Timing, size, alignment and orientation-specific URLs for an advertisement popup. Values are
 * read from XML attributes and converted on parse: seconds become milliseconds, and the side
 * length becomes pixels using a DPI factor. A separate factory produces a fixed test item with
 * preset values.
 */
package com.evsanor.dravino.android.core.advertisement;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.utils.misc.Extensions;

import org.xml.sax.Attributes;

public class AdvertisementPopupItem {
    private AlignmentEnum mAlignment;
    private int mDuration;
    private int mTimeOpening;
    private int mSideLength;
    private String mLandscapeUrl;
    private String mPortraitUrl;

    private AdvertisementPopupItem() {
    }

    /**
     * The cast binds to DPI before multiplying, so a DPI of 2.625 becomes 2 and the side length
     * 320.
     */
    public static AdvertisementPopupItem createTestItem() {
        AdvertisementPopupItem advertisementPopupItem = new AdvertisementPopupItem();
        advertisementPopupItem.mAlignment = AlignmentEnum.BOTTOM;
        advertisementPopupItem.mDuration = 3000;
        advertisementPopupItem.mTimeOpening = 2000;
        advertisementPopupItem.mSideLength = (int) GlobalConfiguration.DPI * 160;
        advertisementPopupItem.mLandscapeUrl = "http://www.newsapp.example/";
        advertisementPopupItem.mPortraitUrl = "http://www.newsapp.example/";
        return advertisementPopupItem;
    }

    public AlignmentEnum getAlignment() {
        return this.mAlignment;
    }

    public int getDuration() {
        return this.mDuration;
    }

    public String getLandscapeUrl() {
        return this.mLandscapeUrl;
    }

    public String getPortraitUrl() {
        return this.mPortraitUrl;
    }

    public int getSideLength() {
        return this.mSideLength;
    }

    public int getTimeOpening() {
        return this.mTimeOpening;
    }

    public AdvertisementPopupItem(Attributes attributes) {
        this.mAlignment = AlignmentEnum.parse(attributes.getValue("openFrom"));
        // Attributes are given in seconds and stored in milliseconds, so "3" becomes 3000. 0 is
        // the fallback passed for a missing or invalid value.
        this.mDuration = Extensions.tryParse(attributes.getValue("duration"), 0) * 1000;
        this.mTimeOpening = Extensions.tryParse(attributes.getValue("timeOpening"), 0) * 1000;
        // sideLength is scaled by the truncated DPI, so 100 at DPI 2.625 gives 200.
        this.mSideLength = Extensions.tryParse(attributes.getValue("sideLength"), 0) * ((int) GlobalConfiguration.DPI);
        this.mLandscapeUrl = attributes.getValue("landscapeUrl");
        this.mPortraitUrl = attributes.getValue("portraitUrl");
    }
}
