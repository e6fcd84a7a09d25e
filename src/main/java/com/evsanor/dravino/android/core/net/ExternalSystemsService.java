/*
 * Wraps the server's external-account endpoints as RxJava types: listing linked social profiles,
 * fetching a request key, authorizing tokens or persons, unlinking, and the external-auth
 * handshake. Each public method builds a JsonRequestHelper for a path, sends it, and maps the JSON
 * reply through one of the private static helpers. Methods that take a Service use it; the others
 * look up the primary service through ServiceLocator at call time.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.socialSignIn.LinkedSocialProfile;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class ExternalSystemsService {

    /**
     * Turns the reply array into a map keyed by each profile's provider field, so when two entries
     * share a provider the later one replaces the earlier. An empty array gives an empty map, and
     * a non-array reply throws from getAsJsonArray, which externalSystems turns into an empty map.
     */
    private static Map<String, LinkedSocialProfile> _system_method_parseExternalSystems(JsonElement jsonElement) {
        Map<String, LinkedSocialProfile> systems = new HashMap<>();
        JsonArray systemsList = jsonElement.getAsJsonArray();
        for (JsonElement system : systemsList) {
            LinkedSocialProfile profile = new Gson().fromJson(system.toString(), LinkedSocialProfile.class);
            systems.put(profile.provider, profile);
        }
        return systems;
    }
    
    /**
     * Ignores the throwable, so every upstream error, network or parsing, becomes a fresh empty
     * map.
     */
    private static Map<String, LinkedSocialProfile> _system_method_emptySystems(Throwable throwable) {
        return new HashMap<>();
    }


    private static String _system_method_extractRequestKey(JsonElement jsonElement) {
        JsonObject result = jsonElement.getAsJsonObject();
        // A reply without a Key member makes get return null and the next call throw, so the
        // Single fails.
        return result.get("Key").getAsString();
    }

    /**
     * Discards the server reply and passes the first argument through; authorizeExtAuth uses it to
     * emit returnURL after a successful post.
     */
    private static String _system_method_keepToken(String token, JsonElement jsonElement) {
        return token;
    }

    // A failed request yields an empty map instead of an error
    public static Single<Map<String, LinkedSocialProfile>> externalSystems() {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "profile/ExternalSystems")
                .get()
                .map(ExternalSystemsService::_system_method_parseExternalSystems)
                .onErrorReturn(ExternalSystemsService::_system_method_emptySystems);
    }

    public static Single<String> getRequestKey(Service service) {
        return new JsonRequestHelper(service, "ExternalAuth/GetRequestKey")
                .get()
                .map(ExternalSystemsService::_system_method_extractRequestKey);
    }

    public static Single<JsonElement> authorizeToken(Service service, String provider, String token, String authType, boolean linkToCurrentAccount, boolean syncOnly) {
        JsonObject request = new JsonObject();
        request.addProperty("provider", provider);
        request.addProperty("token", token);
        request.addProperty("linkToCurrentAccount", linkToCurrentAccount);
        request.addProperty("authType", authType);
        request.addProperty("syncOnly", syncOnly);

        return new JsonRequestHelper(service, "ExternalAuth/AuthorizeToken")
                .setRequestBody(request)
                .post();
    }

    public static Single<JsonElement> authorizePerson(Service service, JsonObject jsonRequest) {
        return new JsonRequestHelper(service, "ExternalAuth/AuthPerson")
                .setRequestBody(jsonRequest)
                .post();
    }

    public static Completable unlinkAccount(String relativeURL) {
        // The Completable finishes when the delete reply arrives and drops its body; relativeURL
        // is appended after the slash as given, so google gives profile/ExternalSystems/google.
        return Completable.fromSingle(new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), "profile/ExternalSystems/" + relativeURL)
                .delete());
    }

    // Resolves to the request key once the server has accepted the authorization
    public static Single<String> authorizeExtAuth(Service service, String token, String source, String returnURL) {
        JsonObject requestData = new JsonObject();
        requestData.addProperty("token", token);
        requestData.addProperty("source", source);
        // Gson stores a null value as JsonNull, so the body carries user: null rather than leaving
        // the key out.
        requestData.add("user", null);

        JsonObject request = new JsonObject();
        request.addProperty("Key", returnURL);
        request.add("Data", requestData);

        return new JsonRequestHelper(service, "ExternalAuth/AuthorizeExtAuth")
                .setRequestBody(request)
                .post()
                .map(jsonElement -> _system_method_keepToken(returnURL, jsonElement));
    }
}
