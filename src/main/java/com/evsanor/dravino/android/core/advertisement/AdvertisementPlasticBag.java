/*
 * Holds an advertisement "plastic bag" built from XML attributes: a content id, an optional issue
 * date, and URLs for the normal, unread and advice variants plus their newsstand counterparts.
 * Static helpers match bags to library items by cid and issue date and attach every bag that
 * matches.
 */
package com.evsanor.dravino.android.core.advertisement;

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.utils.misc.Extensions;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public class AdvertisementPlasticBag {
    private String mAdviceUrl;
    private boolean mApplyToAllDates;
    private String mCid;
    private Date mIssueDate;
    private StretchingEnum mNewstandStretching;
    private String mUnreadUrl;
    private String mUrl;
    /**
     * -1 is the fallback passed when positionNewstand is absent or not a number.
     */
    private int mNewstandBagPosition;
    private String mNewstandUrl;
    private String mNewstandUnreadUrl;
    private String mNewstandAdviceUrl;

    /**
     * Matches when the cids are equal and either the bag covers all dates or the item's issue id
     * starts with the cid followed by the bag's date as yyyyMMdd. Because || short-circuits, a
     * null issue date on an all-dates bag is never formatted.
     */
    public static boolean canBeApplied(AdvertisementPlasticBag advertisementPlasticBag, MyLibraryItem item) {
        boolean result = false;
        if (advertisementPlasticBag.getCid().equals(item.getCid()) && (advertisementPlasticBag.isApplyToAllDates() || item.getIssueId().startsWith(advertisementPlasticBag.getCid() + new SimpleDateFormat("yyyyMMdd", Locale.US).format(advertisementPlasticBag.getIssueDate())))) {
            result = true;
        }
        return result;
    }

    /**
     * Uses the same MM/dd/yyyy pattern that the constructor parses.
     */
    public static String formatDateForRequest(Date date) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    /**
     * No break after a match, so several bags can be attached to the same item, in list order.
     */
    public static void setAdvertisementPlasticBag(List<AdvertisementPlasticBag> bags, MyLibraryItem item) {
        for (AdvertisementPlasticBag advertisementPlasticBag : bags) {
            if (canBeApplied(advertisementPlasticBag, item)) {
                item.attachAdvertisementPlasticBag(advertisementPlasticBag);
            }
        }
    }

    public AdvertisementPlasticBag(Attributes attributes) {
        Date issueDate;
        this.mCid = attributes.getValue("cid");
        String sDate = attributes.getValue("date");
        try {
            // A missing date or one starting with 1/1/0001 marks the bag as applying to all dates
            // and leaves mIssueDate null.
            if (sDate == null || sDate.startsWith("1/1/0001")) {
                this.mApplyToAllDates = true;
            } else {
                issueDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(sDate);
                this.mIssueDate = issueDate;
            }
        } catch (ParseException e) {
            // An unparseable date falls back to the current time rather than to all dates. In that
            // case canBeApplied needs the issue id to carry today's date.
            Timber.e(e);
            this.mIssueDate = new Date();
        }
        this.mUrl = attributes.getValue("url");
        this.mUnreadUrl = attributes.getValue("unreadUrl");
        this.mAdviceUrl = attributes.getValue("adviseUrl");
        // Null or unrecognised values become NONE through StretchingEnum.parse.
        this.mNewstandStretching = StretchingEnum.parse(attributes.getValue("stretchingNewstand"));
        this.mNewstandBagPosition = Extensions.tryParse(attributes.getValue("positionNewstand"), -1);
        this.mNewstandUrl = attributes.getValue("urlNewstand");
        this.mNewstandUnreadUrl = attributes.getValue("unreadUrlNewstand");
        this.mNewstandAdviceUrl = attributes.getValue("adviceUrlNewstand");
    }

    public String getAdviceUrl() {
        return this.mAdviceUrl;
    }

    public String getCid() {
        return this.mCid;
    }

    public Date getIssueDate() {
        return this.mIssueDate;
    }

    public String getNewstandAdviceUrl() {
        return this.mNewstandAdviceUrl;
    }

    public int getNewstandBagPosition() {
        return this.mNewstandBagPosition;
    }

    public StretchingEnum getNewstandStretching() {
        return this.mNewstandStretching;
    }

    public String getNewstandUnreadUrl() {
        return this.mNewstandUnreadUrl;
    }

    public String getNewstandUrl() {
        return this.mNewstandUrl;
    }

    public String getUnreadUrl() {
        return this.mUnreadUrl;
    }

    public String getUrl() {
        return this.mUrl;
    }

    public boolean isApplyToAllDates() {
        return this.mApplyToAllDates;
    }

    /**
     * The six isCustom checks report whether the matching URL attribute was present and non-empty.
     */
    public boolean isCustomAdviceBag() {
        return !Extensions.isNullOrEmpty(this.mAdviceUrl);
    }

    public boolean isCustomBag() {
        return !Extensions.isNullOrEmpty(this.mUrl);
    }

    public boolean isCustomNewstandAdviceBag() {
        return !Extensions.isNullOrEmpty(this.mNewstandAdviceUrl);
    }

    public boolean isCustomNewstandBag() {
        return !Extensions.isNullOrEmpty(this.mNewstandUrl);
    }

    public boolean isCustomNewstandUnreadBag() {
        return !Extensions.isNullOrEmpty(this.mNewstandUnreadUrl);
    }

    public boolean isCustomUnreadBag() {
        return !Extensions.isNullOrEmpty(this.mUnreadUrl);
    }

    public enum StretchingEnum {
        WIDTH, HEIGHT, FULL_SIZE, NONE;

        /**
         * Matching ignores case, so "FullSize" gives FULL_SIZE, while null, "none" and unknown
         * strings all give NONE.
         */
        public static StretchingEnum parse(String stretching) {
            if (stretching == null) {
                return NONE;
            }
            int index = -1;
            switch (stretching.toLowerCase()) {
                case "width":
                    index = 0;
                    break;
                case "height":
                    index = 1;
                    break;
                case "fullsize":
                    index = 2;
                    break;
                case "none":
                    index = 3;
                    break;
                default:
                    break;
            }
            // A string is first mapped to an index and then to a constant, and any index not
            // handled above, including -1, falls through to NONE.
            if (index == 0) {
                return WIDTH;
            }
            if (index == 1) {
                return HEIGHT;
            }
            if (index == 2) {
                return FULL_SIZE;
            }
            return NONE;
        }
    }
}
