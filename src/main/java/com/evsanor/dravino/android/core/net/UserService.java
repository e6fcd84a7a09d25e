package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.UserFollowedEvent;
import com.evsanor.dravino.android.core.usermodel.Followers;
import com.evsanor.dravino.android.core.usermodel.FullUserProfile;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;

import java.net.URLEncoder;

import io.reactivex.Single;

/**
 * Users and social profiles of the online services: the current user's profile and settings,
 * other profiles, following them, and a profile's feed. Calls without a Service go to the primary
 * service.
 */
public class UserService {

    private static final String PROFILES = "social/profiles/";

    private static Service primaryService() {
        return ServiceLocator.getInstance().getServiceManager().getPrimaryService();
    }

    private static String encode(String id) {
        return URLEncoder.encode(id);
    }

    /** The current user's settings (DefaultLocales, ...). */
    public static Single<JsonElement> userSettings() {
        return new JsonRequestHelper(primaryService(), "v1/accounts/current/settings").get();
    }

    /** The current user's social profile (EnAccountNumber, ProfileId, ...). */
    public static Single<JsonElement> getCurrentProfile() {
        return new JsonRequestHelper(primaryService(), PROFILES + "current").get();
    }

    public static Single<SimpleUserProfile> getSimpleProfile(String profileId) {
        return new JsonRequestHelper(primaryService(), PROFILES + encode(profileId)).get()
                .map(SimpleUserProfile::new);
    }

    /** Follows the profile; the new state is posted as a UserFollowedEvent. */
    public static Single<Followers> follow(Service service, String profileId) {
        return new JsonRequestHelper(service, PROFILES + encode(profileId) + "/follow").post()
                .map(json -> onFollowChanged(profileId, true));
    }

    /** Stops following the profile; the new state is posted as a UserFollowedEvent. */
    public static Single<Followers> unfollow(Service service, String profileId) {
        return new JsonRequestHelper(service, PROFILES + encode(profileId) + "/follow").delete()
                .map(json -> onFollowChanged(profileId, false));
    }

    /**
     * A page of the profile's feed: {"FeedItems": [...], "Token": next page}. type narrows the
     * items when not null; token is null for the first page.
     */
    public static Single<JsonElement> getFeed(String profileId, String type, boolean enableProfileVerification, String token, int limit) {
        return new JsonRequestHelper(primaryService(), PROFILES + encode(profileId) + "/feed")
                .appendQueryParameterIfNotNull("type", type)
                .appendQueryParameterIfNotNull("token", token)
                .appendQueryParameter("limit", String.valueOf(limit))
                .enablePrVerificationWithKey(enableProfileVerification)
                .get();
    }

    /** The user's public data (ownedPublications, ...). */
    public static Single<FullUserProfile> getUser(Service service, String userId) {
        return new JsonRequestHelper(service, "user/" + encode(userId)).get()
                .map(json -> new FullUserProfile().bindUser(json));
    }

    private static Followers onFollowChanged(String profileId, boolean isFollowing) {
        Followers followers = new Followers(isFollowing);
        RxBus.getDefault().postEvent(new UserFollowedEvent(profileId, followers));
        return followers;
    }
}
