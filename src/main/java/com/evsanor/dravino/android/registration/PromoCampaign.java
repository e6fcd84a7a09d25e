/*
 * Holds a promotional offer's price, id and duration, and can be passed through a Parcel on its
 * own or nested inside Subscription's parcel. Subscription.getFormatterString reads the duration
 * as a number of days to add to today.
 */
package com.evsanor.dravino.android.registration;

import android.os.Parcel;
import android.os.Parcelable;

public class PromoCampaign implements Parcelable {
    private String mPrice;
    private String mId;
    private int mDuration;

    public static final Creator<PromoCampaign> CREATOR = new Creator<PromoCampaign>() {
        @Override
        public PromoCampaign createFromParcel(Parcel in) {
            return new PromoCampaign(in);
        }

        @Override
        public PromoCampaign[] newArray(int size) {
            return new PromoCampaign[size];
        }
    };

    /**
     * Empty constructor for building an instance through the setters.
     */
    public PromoCampaign() {

    }

    /**
     * Reads price, id and duration in the same order that writeToParcel writes them; changing one
     * order without the other misreads the fields.
     */
    public PromoCampaign(Parcel in) {
        mPrice = in.readString();
        mId = in.readString();
        mDuration = in.readInt();
    }

    public int getDuration() {
        return mDuration;
    }

    public String getId() {
        return mId;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPrice(String price) {
        mPrice = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPrice);
        dest.writeString(mId);
        dest.writeInt(mDuration);
    }
}
