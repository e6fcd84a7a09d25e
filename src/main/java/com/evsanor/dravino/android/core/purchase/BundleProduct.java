/*
 * Holds one purchasable product's catalogue data and passes it between Android components as a
 * Parcelable. The price is stored only as display text. getPriceRaw and getCurrency both derive
 * their values from that text on every call through cleanPrice, so setPrice changes both.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 * The Period is flattened to an int and a one-letter dimension code on the way out and rebuilt
 * from them on the way in.
 */
package com.evsanor.dravino.android.core.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.utils.misc.Extensions;

public class BundleProduct implements Parcelable {

    private int id;
    private String name;
    private boolean isSubscription;
    private boolean isConsumable;
    private boolean isRenewable;
    private String formattedPrice;
    private Period period;

    public BundleProduct(int id, String name, boolean isSubscription, boolean isConsumable, boolean isRenewable,
                         String formattedPrice, Period period) {
        this.id = id;
        this.name = name;
        this.isSubscription = isSubscription;
        this.isConsumable = isConsumable;
        this.isRenewable = isRenewable;
        this.formattedPrice = formattedPrice;
        this.period = period;
    }

    /**
     * Strips every run of characters other than digits and '.', so "$4.99" gives "4.99" and "4,99
     * €" gives "499". formattedPrice must be non-null here and in both methods that call this one.
     */
    private String cleanPrice() {
        return formattedPrice.replaceAll("[^\\d.]+", "");
    }

    public String getCurrency() {
        double priceRaw = getPriceRaw();
        String cleanPrice = cleanPrice();
        // Returns "" when the parsed price is zero or below. It also returns "" when dropping
        // separators left the digits no longer a substring, for example "1,299.00 USD" cleans to
        // "1299.00". Otherwise "$4.99" yields "$" and "4.99 USD" yields "USD".
        return priceRaw <= 0 || !formattedPrice.contains(cleanPrice)
                ? ""
                : formattedPrice.replace(cleanPrice, "").trim();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Period getPeriod() {
        return period;
    }

    public String getPrice() {
        return formattedPrice;
    }

    public double getPriceRaw() {
        // Parses the cleaned text through Extensions.tryParse, passing 0.0 as the default.
        return Extensions.tryParse(cleanPrice(), 0.0);
    }

    public boolean isConsumable() {
        return isConsumable;
    }

    public boolean isRenewable() {
        return isRenewable;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public void setConsumable(boolean consumable) {
        isConsumable = consumable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.formattedPrice = price;
    }

    public void setRenewable(boolean renewable) {
        isRenewable = renewable;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(name);
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(isSubscription ? 1 : 0);
        dest.writeInt(isConsumable ? 1 : 0);
        dest.writeInt(isRenewable ? 1 : 0);
        dest.writeString(formattedPrice);
        // period must be set before parceling, because the no-argument constructor leaves it null.
        dest.writeInt(period.value);
        // Any dimension other than Days is written as "m". This matches Period's constructor,
        // which maps every string except "d" (null included) to Months.
        dest.writeString(period.dimension == BundleProduct.Period.PeriodDimension.Days ? "d" : "m");
    }

    public BundleProduct() {
    }

    public BundleProduct(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.isSubscription = in.readInt() == 1;
        this.isConsumable = in.readInt() == 1;
        this.isRenewable = in.readInt() == 1;
        this.formattedPrice = in.readString();
        this.period = new Period(in.readInt(), in.readString());
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel goes through the Parcel
     * constructor, so the read order lives in one place.
     */
    public static final Creator<BundleProduct> CREATOR = new Creator<BundleProduct>() {
        @Override
        public BundleProduct createFromParcel(Parcel source) {
            return new BundleProduct(source);
        }

        @Override
        public BundleProduct[] newArray(int size) {
            return new BundleProduct[size];
        }
    };

    public static class Period {
        public int value;
        public PeriodDimension dimension;

        public enum PeriodDimension {
            Days,
            Months
        }

        public Period(int value, String dimension) {
            this.value = value;
            this.dimension = "d".equals(dimension) ? PeriodDimension.Days : PeriodDimension.Months;
        }
    }
}
