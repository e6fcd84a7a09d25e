/*
 * Holds one subscription offer for display: text fields, four flags and an optional PromoCampaign,
 * and can be passed through a Parcel. The price is kept as a display string such as "$9.99".
 * getPriceRaw, getCurrency and isFreeSubscription work out numbers from it by removing every
 * character except digits and dots. getFormatterString fills the {price}, {duration} and
 * {start_date} placeholders of an offer text.
 */
package com.evsanor.dravino.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.utils.misc.Extensions;
import com.evsanor.dravino.android.utils.misc.StringFormatterKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class Subscription implements Parcelable {
    private String mId;
    private String mName;
    private String mPrice;
    private String mIssueBalance;
    private String mAdditionalIssuesPrice;
    private String mAlerts;
    private String mBackIssues;
    private String mAutoDownloads;
    private String mReadingMap;
    private boolean mIsFeatured;
    private boolean mIsPopular;
    private boolean mAutoRenewed;
    private boolean mPrintSubscription;
    private PromoCampaign mPromoCampaign;

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    public Subscription() {
    }

    /**
     * Field order must match writeToParcel exactly; the booleans are stored as bytes, and the
     * PromoCampaign is read with its own class loader and may be null.
     */
    public Subscription(Parcel in) {
        mId = in.readString();
        mName = in.readString();
        mPrice = in.readString();
        mIssueBalance = in.readString();
        mAdditionalIssuesPrice = in.readString();
        mAlerts = in.readString();
        mBackIssues = in.readString();
        mAutoDownloads = in.readString();
        mReadingMap = in.readString();
        mIsFeatured = in.readByte() != 0;
        mIsPopular = in.readByte() != 0;
        mAutoRenewed = in.readByte() != 0;
        mPrintSubscription = in.readByte() != 0;
        mPromoCampaign = in.readParcelable(PromoCampaign.class.getClassLoader());
    }

    private String cleanPrice() {
        // Removes every run of characters other than digits and dots: "$9.99 / month" becomes
        // "9.99". Needs mPrice to be non-null.
        return mPrice.replaceAll("[^\\d.]+", "");
    }

    private double parsePrice(String price) {
        String priceStr = price.replaceAll("[^\\d.]+", "");
        // Passes -1.0 to tryParse where getPriceRaw passes 0.0.
        return Extensions.tryParse(priceStr, -1.0);
    }

    public String getAdditionalIssuesPrice() {
        return mAdditionalIssuesPrice;
    }

    public String getAlerts() {
        return mAlerts;
    }

    public String getAutoDownloads() {
        return mAutoDownloads;
    }

    public boolean getAutoRenewed() {
        return mAutoRenewed;
    }

    public String getBackIssues() {
        return mBackIssues;
    }

    public String getCurrency() {
        // Example: "$9.99" cleans to "9.99", which is positive and found in the price, so removing
        // it leaves "$".
        double price = getPriceRaw();
        String priceStr = cleanPrice();

        // For "USD 1,299.00" the cleaned "1299.00" does not occur in the original because of the
        // comma, so the result is "".
        if (price <= 0.0 || !mPrice.contains(priceStr)) {
            return "";
        }

        return mPrice.replace(priceStr, "").trim();
    }

    public String getFormatterString(String subscriptionLimitedOfferText) {
        PromoCampaign subscriptionCampaign = getPromoCampaign();

        HashMap<String, String> map = new HashMap<>();

        map.put("{price}", getPrice());

        if (subscriptionCampaign != null) {
            // The start date is today plus the campaign duration in days; a duration of 30 gives
            // the day 30 days from now, formatted "d MMM yyyy" in the device locale.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, subscriptionCampaign.getDuration());

            map.put("{duration}", String.valueOf(subscriptionCampaign.getDuration()));
            map.put("{start_date}",
                    new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(calendar.getTime()));
        } else {
            // Without a campaign, both placeholders are mapped to empty strings.
            map.put("{duration}", "");
            map.put("{start_date}", "");
        }

        return StringFormatterKt.formatString(subscriptionLimitedOfferText, map);
    }

    public String getId() {
        return mId;
    }

    public String getIssueBalance() {
        return mIssueBalance;
    }

    public String getName() {
        return mName;
    }

    public String getPrice() {
        return mPrice;
    }

    public double getPriceRaw() {
        return Extensions.tryParse(cleanPrice(), 0.0);
    }

    public boolean getPrintSubscription() {
        return mPrintSubscription;
    }

    public PromoCampaign getPromoCampaign() {
        return mPromoCampaign;
    }

    public String getReadingMap() {
        return mReadingMap;
    }

    public boolean isFeatured() {
        return mIsFeatured;
    }

    public boolean isFreeSubscription() {
        // Exact comparison: "0.00" or "Free 0" parse to 0.0 and count as free, while "$0.01" does
        // not.
        return parsePrice(mPrice) == 0.0;
    }

    public boolean isPopular() {
        return mIsPopular;
    }

    public void setAdditionalIssuesPrice(String additionalIssuesPrice) {
        mAdditionalIssuesPrice = additionalIssuesPrice;
    }

    public void setAlerts(String alerts) {
        mAlerts = alerts;
    }

    public void setAutoDownloads(String autoDownloads) {
        mAutoDownloads = autoDownloads;
    }

    public void setAutoRenewed(boolean autoRenewed) {
        mAutoRenewed = autoRenewed;
    }

    public void setBackIssues(String backIssues) {
        mBackIssues = backIssues;
    }

    public void setFeatured(boolean featured) {
        mIsFeatured = featured;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setIssueBalance(String issueBalance) {
        mIssueBalance = issueBalance;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setPopular(boolean popular) {
        mIsPopular = popular;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    public void setPrintSubscription(boolean printSubscription) {
        mPrintSubscription = printSubscription;
    }

    public void setPromoCampaign(PromoCampaign promoCampaign) {
        mPromoCampaign = promoCampaign;
    }

    public void setReadingMap(String readingMap) {
        mReadingMap = readingMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mName);
        dest.writeString(mPrice);
        dest.writeString(mIssueBalance);
        dest.writeString(mAdditionalIssuesPrice);
        dest.writeString(mAlerts);
        dest.writeString(mBackIssues);
        dest.writeString(mAutoDownloads);
        dest.writeString(mReadingMap);
        // Each boolean is written as a byte of 1 or 0, read back with != 0.
        dest.writeByte((byte) (mIsFeatured ? 1 : 0));
        dest.writeByte((byte) (mIsPopular ? 1 : 0));
        dest.writeByte((byte) (mAutoRenewed ? 1 : 0));
        dest.writeByte((byte) (mPrintSubscription ? 1 : 0));
        // Written last to match the constructor; Parcel.writeParcelable also accepts null here.
        dest.writeParcelable(mPromoCampaign, flags);
    }
}
