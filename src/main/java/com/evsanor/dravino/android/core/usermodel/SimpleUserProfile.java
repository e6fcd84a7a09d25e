/*
 * Builds a lightweight user profile either from a name and photo URL or from a JSON object. The
 * JSON constructor picks one of two key sets: capitalized keys when "Nickname" is present, and
 * lower-camel keys otherwise. In both sets the profile id falls back from the id key to the name
 * key. The current-user flag comes from an explicit field, or else from comparing the account
 * number with the primary service's account number.
 */
package com.evsanor.dravino.android.core.usermodel;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.json.JsonHelper;

public class SimpleUserProfile {
    public String nickname;
    public String photoUrl;
    public String location;
    public boolean isFollowedByCurrentUser;
    public boolean isCurrentUser;
    public boolean isPrivate;
    public String profileId;

    /**
     * The given name fills both nickname and profileId, so profileId is never null here; location
     * and all three flags keep their defaults of null and false.
     */
    public SimpleUserProfile(String name, String photoUrl) {
        this.nickname = name;
        this.profileId = name;
        this.photoUrl = photoUrl;
    }

    private SimpleUserProfile() {
    }

    /**
     * The element must be a JSON object, because getAsJsonObject is called before any key is read;
     * if neither the id key nor the name key is present, profileId stays null.
     */
    public SimpleUserProfile(JsonElement element) {
        this();
        if (element.getAsJsonObject().has("Nickname")) {
            isPrivate = JsonHelper.getAsBoolean(element, "IsProfilePrivate");
            nickname = JsonHelper.getAsString(element, "Nickname");
            if (element.getAsJsonObject().has("ProfileId")) {
                profileId = JsonHelper.getAsString(element, "ProfileId");
            } else if (element.getAsJsonObject().has("ProfileName")) {
                profileId = JsonHelper.getAsString(element, "ProfileName");
            }
            photoUrl = JsonHelper.getAsString(element, "PhotoUrl");
            location = JsonHelper.getAsString(element, "Location");
            isFollowedByCurrentUser = JsonHelper.getAsBoolean(element, "FollowedByCurrentUser");

            // An explicit current-user flag wins. Otherwise the account number is compared with
            // the primary service's, and only when ServiceLocator.getInstance().getServiceManager().getPrimaryService() is non-null; failing both,
            // isCurrentUser stays false.
            if (element.getAsJsonObject().has("IsCurrentUser")) {
                isCurrentUser = JsonHelper.getAsBoolean(element, "IsCurrentUser");
            } else if (element.getAsJsonObject().has("AccountNumber") && ServiceLocator.getInstance().getServiceManager().getPrimaryService() != null) {
                isCurrentUser = JsonHelper.getAsLong(element, "AccountNumber") == ServiceLocator.getInstance().getServiceManager().getPrimaryService().getAccountNumber();
            }
        } else {
            // Lower-camel key set, used whenever "Nickname" is absent; each key mirrors the one in
            // the branch above with a lowercase first letter, including the fallback order for
            // profileId.
            isPrivate = JsonHelper.getAsBoolean(element, "isProfilePrivate");
            nickname = JsonHelper.getAsString(element, "nickname");
            if (element.getAsJsonObject().has("profileId")) {
                profileId = JsonHelper.getAsString(element, "profileId");
            } else if (element.getAsJsonObject().has("profileName")) {
                profileId = JsonHelper.getAsString(element, "profileName");
            }
            photoUrl = JsonHelper.getAsString(element, "photoUrl");
            location = JsonHelper.getAsString(element, "location");
            isFollowedByCurrentUser = JsonHelper.getAsBoolean(element, "followedByCurrentUser");

            // Same precedence as the capitalized branch above, using "isCurrentUser" and
            // "accountNumber".
            if (element.getAsJsonObject().has("isCurrentUser")) {
                isCurrentUser = JsonHelper.getAsBoolean(element, "isCurrentUser");
            } else if (element.getAsJsonObject().has("accountNumber") && ServiceLocator.getInstance().getServiceManager().getPrimaryService() != null) {
                isCurrentUser = JsonHelper.getAsLong(element, "accountNumber") == ServiceLocator.getInstance().getServiceManager().getPrimaryService().getAccountNumber();
            }
        }
    }
}
