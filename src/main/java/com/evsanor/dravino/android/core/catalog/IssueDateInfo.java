/*
 * Holds an issue's cid, date and version values and carries them between Android components as a
 * Parcelable. The parcel constructor must read fields in the order writeToParcel writes them: cid,
 * date as Serializable, issueVersion, then expungeVersion. Changing one side needs the same change
 * on the other.
 */
package com.evsanor.dravino.android.core.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public class IssueDateInfo implements Parcelable {

    public String cid;
    public Date date;
    public int issueVersion;
    public String expungeVersion;

    public IssueDateInfo() {
    }

    public IssueDateInfo(String cid, Date date) {
        this.cid = cid;
        this.date = date;
    }

    public IssueDateInfo(Date date) {
        this.date = date;
    }

    /**
     * cid stays null; only the date and version fields come from the newspaper.
     */
    public IssueDateInfo(Newspaper newspaper) {
        this.date = newspaper.latestIssueDate;
        this.issueVersion = newspaper.mIssueVersion;
        this.expungeVersion = newspaper.mExpungeVersion;
    }

    public IssueDateInfo(Parcel in) {
        cid = in.readString();
        date = (Date) in.readSerializable();
        issueVersion = in.readInt();
        expungeVersion = in.readString();
    }

    public static final Creator<IssueDateInfo> CREATOR = new Creator<IssueDateInfo>() {
        @Override
        public IssueDateInfo createFromParcel(Parcel in) {
            return new IssueDateInfo(in);
        }

        @Override
        public IssueDateInfo[] newArray(int size) {
            return new IssueDateInfo[size];
        }
    };

    /**
     * Equality and hash use cid and date only, so two infos that differ just in their versions are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IssueDateInfo that = (IssueDateInfo) o;
        if (!Objects.equals(cid, that.cid)) return false;
        return Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        int result = cid != null ? cid.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeSerializable(date);
        dest.writeInt(issueVersion);
        dest.writeString(expungeVersion);
    }
}
