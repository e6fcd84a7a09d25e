/*
 * Holds one user's profile: email, names, nickname, photo URL, password change date, two
 * notification switches and two account identifiers. It converts these between JSON, Android
 * parcels and copies. Instances come from three grouped JSON objects, from one flat JSON string
 * with the keys toJson writes, from an email alone, from a parcel, or from another instance. The
 * three partial JSON builders hold the same fields as the three change checks. Photo URL and
 * password change date travel only through the grouped JSON, parcels and copies.
 */
package com.evsanor.dravino.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.utils.json.JsonHelper;
import timber.log.Timber;


public class UserInfo implements Parcelable {

    /**
     * Rebuilds instances through readFromParcel, so field order is fixed there and in
     * writeToParcel.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
    private String mEmail;
    private String mFirstName;
    private String mLastName;
    private String mNickname;
    private String mPhotoUrl;
    private String mLastPasswordChangeDate;
    /**
     * Notification switches stay false unless a constructor, a parcel or JSON sets them.
     */
    private boolean mEnablePromotional;
    private boolean mEnableNewsDigest;
    private String mEnAccountNumber;
    private String mUserProfileId;

    /**
     * Leaves every field null or false; the factories below fill the fields themselves.
     */
    private UserInfo() {
    }

    public static UserInfo createFromEmail(String email) {
        UserInfo userInfo = new UserInfo();
        userInfo.mEmail = email;

        return userInfo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: six strings, then two ints
     * where 1 means true and any other value false, then two strings. Changing either method alone
     * shifts every later field.
     */
    public static UserInfo readFromParcel(Parcel in) {
        UserInfo profileInfo = new UserInfo();
        profileInfo.mEmail = in.readString();
        profileInfo.mFirstName = in.readString();
        profileInfo.mLastName = in.readString();
        profileInfo.mNickname = in.readString();
        profileInfo.mPhotoUrl = in.readString();
        profileInfo.mLastPasswordChangeDate = in.readString();
        profileInfo.mEnablePromotional = in.readInt() == 1;
        profileInfo.mEnableNewsDigest = in.readInt() == 1;
        profileInfo.mEnAccountNumber = in.readString();
        profileInfo.mUserProfileId = in.readString();
        return profileInfo;
    }

    /**
     * Copies field by field and shares the same String instances. Reassigning a field of the copy
     * leaves the original unchanged, so the two can be compared with the change checks.
     */
    public UserInfo(UserInfo other) {
        mEmail = other.mEmail;
        mFirstName = other.mFirstName;
        mLastName = other.mLastName;
        mNickname = other.mNickname;
        mPhotoUrl = other.mPhotoUrl;
        mLastPasswordChangeDate = other.mLastPasswordChangeDate;
        mEnablePromotional = other.mEnablePromotional;
        mEnableNewsDigest = other.mEnableNewsDigest;
        mEnAccountNumber = other.mEnAccountNumber;
        mUserProfileId = other.mUserProfileId;
    }

    /**
     * Photo URL, password change date, account number and profile id stay null.
     */
    public UserInfo(String email, String firstName, String lastName, String nickname, boolean enablePromotional, boolean enableNewsDigest) {
        mEmail = email;
        mFirstName = firstName;
        mLastName = lastName;
        mNickname = nickname;
        mEnablePromotional = enablePromotional;
        mEnableNewsDigest = enableNewsDigest;
    }

    /**
     * Each argument fills one group and may be null, which leaves that group at null or false. For
     * example, a null notificationObject yields both switches false. The metadata keys are
     * capitalized, unlike the keys the string constructor reads.
     */
    public UserInfo(JsonObject userInfoObject, JsonObject notificationObject, JsonObject enMetaDataObject) {
        if (userInfoObject != null) {
            mEmail = JsonHelper.getAsString(userInfoObject, "email");
            mFirstName = JsonHelper.getAsString(userInfoObject, "firstName");
            mLastName = JsonHelper.getAsString(userInfoObject, "lastName");
            mNickname = JsonHelper.getAsString(userInfoObject, "nickname");
            mPhotoUrl = JsonHelper.getAsString(userInfoObject, "photoUrl");
            mLastPasswordChangeDate = JsonHelper.getAsString(userInfoObject, "lastPasswordChangeDate");
        }
        if (notificationObject != null) {
            mEnablePromotional = JsonHelper.getAsBoolean(notificationObject, "enablePromotional");
            mEnableNewsDigest = JsonHelper.getAsBoolean(notificationObject, "enableNewsDigest");
        }
        if (enMetaDataObject != null) {
            mEnAccountNumber = JsonHelper.getAsString(enMetaDataObject, "EnAccountNumber");
            mUserProfileId = JsonHelper.getAsString(enMetaDataObject, "ProfileId");
        }
    }

    /**
     * Reads the same eight keys toJson writes; photo URL and password date are not among them. A
     * null or empty string leaves every field null or false. A parse error or a non-object root is
     * logged and swallowed, and any fields set before the failure keep their values.
     */
    public UserInfo(String userInfoString) {
        if (!TextUtils.isEmpty(userInfoString)) {
            try {
                JsonObject userInfoJsonObject = new JsonParser().parse(userInfoString).getAsJsonObject();
                mEmail = JsonHelper.getAsString(userInfoJsonObject, "email");
                mFirstName = JsonHelper.getAsString(userInfoJsonObject, "firstName");
                mLastName = JsonHelper.getAsString(userInfoJsonObject, "lastName");
                mNickname = JsonHelper.getAsString(userInfoJsonObject, "nickname");
                mEnablePromotional = JsonHelper.getAsBoolean(userInfoJsonObject, "enablePromotional");
                mEnableNewsDigest = JsonHelper.getAsBoolean(userInfoJsonObject, "enableNewsDigest");
                mEnAccountNumber = JsonHelper.getAsString(userInfoJsonObject, "enAccountNumber");
                mUserProfileId = JsonHelper.getAsString(userInfoJsonObject, "userProfileId");
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
    /**
     * Joins first and last name with one space and, unlike getNotEmptyDisplayName, does no null
     * check.
     */
    public String getDisplayName() {
        return mFirstName + " " + mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * Holds only the field that isEmailChanged compares.
     */
    public JsonObject getEmailJson() {
        return new JsonHelper.JsonBuilder()
                .add("email", mEmail)
                .build();
    }

    public String getEnAccountNumber() {
        return mEnAccountNumber;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getLastPasswordChangeDate() {
        return mLastPasswordChangeDate;
    }

    public String getNickname() {
        return mNickname;
    }

    /**
     * Returns null unless both parts are set; for example, first name "Ann" with a null last name
     * gives null.
     */
    public String getNotEmptyDisplayName() {
        return mFirstName != null && mLastName != null ? mFirstName + " " + mLastName : null;
    }

    public String getPhotoUrl() {
        return mPhotoUrl;
    }

    /**
     * Holds the same three fields that isInfoChanged compares.
     */
    public JsonObject getUserInfoJson() {
        return new JsonHelper.JsonBuilder()
                .add("firstName", mFirstName)
                .add("lastName", mLastName)
                .add("nickname", mNickname)
                .build();
    }

    /**
     * Holds the two switches that isUserNotificationChanged compares.
     */
    public JsonObject getUserNotificationJson() {
        return new JsonHelper.JsonBuilder()
                .add("enablePromotional", mEnablePromotional)
                .add("enableNewsDigest", mEnableNewsDigest)
                .build();
    }

    public String getUserProfileId() {
        return mUserProfileId;
    }

    /**
     * Calls equals on this object's email, so that email must be non-null. The other email may be
     * null, which counts as changed.
     */
    public boolean isEmailChanged(UserInfo other) {
        return !mEmail.equals(other.mEmail);
    }

    public boolean isEnableNewsDigest() {
        return mEnableNewsDigest;
    }

    public boolean isEnablePromotional() {
        return mEnablePromotional;
    }

    /**
     * True if any of the three fields differs. This object's three fields must be non-null; a null
     * in other counts as changed.
     */
    public boolean isInfoChanged(UserInfo other) {
        return !(mFirstName.equals(other.mFirstName)
                && mLastName.equals(other.mLastName)
                && mNickname.equals(other.mNickname));
    }

    /**
     * Compares primitives, so no null rule applies; true when either switch differs.
     */
    public boolean isUserNotificationChanged(UserInfo other) {
        return !(other.mEnableNewsDigest == mEnableNewsDigest
                && other.mEnablePromotional == mEnablePromotional);
    }

    /**
     * Writes the eight keys the string constructor reads back; photo URL and password change date
     * are left out.
     */
    public JsonObject toJson() {
        return new JsonHelper.JsonBuilder()
                .add("firstName", mFirstName)
                .add("lastName", mLastName)
                .add("nickname", mNickname)
                .add("email", mEmail)
                .add("enablePromotional", mEnablePromotional)
                .add("enableNewsDigest", mEnableNewsDigest)
                .add("enAccountNumber", mEnAccountNumber)
                .add("userProfileId", mUserProfileId)
                .build();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mEmail);
        out.writeString(mFirstName);
        out.writeString(mLastName);
        out.writeString(mNickname);
        out.writeString(mPhotoUrl);
        out.writeString(mLastPasswordChangeDate);
        out.writeInt(mEnablePromotional ? 1 : 0);
        out.writeInt(mEnableNewsDigest ? 1 : 0);
        out.writeString(mEnAccountNumber);
        out.writeString(mUserProfileId);
    }
}
