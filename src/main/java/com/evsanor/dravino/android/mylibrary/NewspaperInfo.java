/*
 * Carries one newspaper issue's identity (cid and date) and optional position hints (article id,
 * page number, service name, schedule), and moves it between components as a Parcelable. The
 * static factories fill only cid and date, leaving every other field at its default. equals and
 * hashCode use all six fields. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.evsanor.dravino.android.mylibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight;
import com.evsanor.dravino.android.core.Period;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;

import java.util.Date;
import java.util.Objects;

public class NewspaperInfo implements Parcelable {
    public String cid;
    public Date date;
    public String articleId;
    /**
     * Defaults to 0. OpenNewspaperHelper adds a page extra only when this is above zero.
     */
    public int pageNumber;
    public String serviceName;
    public Period schedule;

    public static NewspaperInfo fromMyLibraryItem(MyLibraryItem item) {
        NewspaperInfo info = new NewspaperInfo();

        info.cid = item.getCid();
        info.date = item.getIssueDate();

        return info;
    }

    public static NewspaperInfo fromNewspaperIssueDescriptionLight(NewspaperIssueDescriptionLight descriptionLight) {
        NewspaperInfo info = new NewspaperInfo();

        info.cid = descriptionLight.getCid();
        info.date = descriptionLight.getIssueDate();

        return info;
    }

    public static NewspaperInfo fromCidAndDate(String cid, Date date) {
        NewspaperInfo info = new NewspaperInfo();

        info.cid = cid;
        info.date = date;

        return info;
    }

    /**
     * Splits the issue string into cid and date through the Issue helpers. The other fields keep
     * their defaults.
     */
    public static NewspaperInfo fromIssue(String issue) {
        NewspaperInfo info = new NewspaperInfo();

        info.cid = Issue.getCidFromIssue(issue);
        info.date = Issue.getDateFromIssue(issue);

        return info;
    }

    public NewspaperInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewspaperInfo that = (NewspaperInfo) o;
        // schedule is compared by identity, which holds because it is an enum constant whose
        // ordinal is parcelled below.
        return pageNumber == that.pageNumber &&
                Objects.equals(cid, that.cid) &&
                Objects.equals(date, that.date) &&
                Objects.equals(articleId, that.articleId) &&
                Objects.equals(serviceName, that.serviceName) &&
                schedule == that.schedule;
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals checks, so equal objects hash alike. A null field
        // contributes 0.
        int result = cid != null ? cid.hashCode() : 0;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (articleId != null ? articleId.hashCode() : 0);
        result = 31 * result + pageNumber;
        result = 31 * result + (serviceName != null ? serviceName.hashCode() : 0);
        result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cid);
        // A null date is written as -1 so the reader can restore null. Any other date is written
        // as epoch milliseconds.
        parcel.writeLong(date != null ? date.getTime() : -1);
        parcel.writeString(articleId);
        parcel.writeInt(pageNumber);
        parcel.writeString(serviceName);
        // A null schedule is written as -1, otherwise its ordinal. This ties parcelled data to the
        // declaration order of Period.
        parcel.writeInt(schedule != null ? schedule.ordinal() : -1);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    public NewspaperInfo(Parcel in) {
        cid = in.readString();
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        articleId = in.readString();
        pageNumber = in.readInt();
        serviceName = in.readString();
        // Period.Companion.fromInt receives the stored ordinal, or -1 for a null schedule.
        schedule = Period.Companion.fromInt(in.readInt());
    }

    public static final Creator<NewspaperInfo> CREATOR = new Creator<NewspaperInfo>() {
        @Override
        public NewspaperInfo createFromParcel(Parcel in) {
            return new NewspaperInfo(in);
        }

        @Override
        public NewspaperInfo[] newArray(int size) {
            return new NewspaperInfo[size];
        }
    };
}
