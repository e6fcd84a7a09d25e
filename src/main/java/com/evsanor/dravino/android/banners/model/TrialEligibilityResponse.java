/*
 * Holds one trial eligibility answer: a flag, a promo code and a reason code, filled from JSON by
 * Gson under the keys given in each SerializedName. It also moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must use the same field order (byte flag,
 * then string, then int), and CREATOR rebuilds instances through that constructor.
 */
package com.evsanor.dravino.android.banners.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evsanor.dravino.android.banners.BannerEligibilityResponse;

public class TrialEligibilityResponse implements Parcelable,
        BannerEligibilityResponse {

    @SerializedName("isEligible")
    public boolean eligible;

    @SerializedName("promoCode")
    public String promoCode;

    @SerializedName("notEligibleReason")
    public int reason;

    public TrialEligibilityResponse() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrialEligibilityResponse)) {
            return false;
        }
        TrialEligibilityResponse that = (TrialEligibilityResponse) other;
        // Only the eligible flag is compared, so two answers with different promo codes or reasons
        // are still equal.
        return eligible == that.eligible;
    }

    @Override
    public int hashCode() {
        // Matches equals: true hashes to 1 and false to 0, so equal objects hash alike.
        return eligible ? 1 : 0;
    }

    public boolean isEligible() {
        return eligible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.eligible ? 1 : 0));
        dest.writeString(this.promoCode);
        dest.writeInt(this.reason);
    }

    public TrialEligibilityResponse(Parcel in) {
        // Reads must follow the write order exactly, or the string and int come from the wrong
        // bytes.
        this.eligible = in.readByte() != 0;
        this.promoCode = in.readString();
        this.reason = in.readInt();
    }

    public static final Creator<TrialEligibilityResponse> CREATOR = new Creator<TrialEligibilityResponse>() {
        @Override
        public TrialEligibilityResponse createFromParcel(Parcel source) {
            return new TrialEligibilityResponse(source);
        }

        @Override
        public TrialEligibilityResponse[] newArray(int size) {
            return new TrialEligibilityResponse[size];
        }
    };
}
