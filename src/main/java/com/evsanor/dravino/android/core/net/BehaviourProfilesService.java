/*
 * Requests the ManageSubscription case for an activation number from the primary service and
 * returns the action object named "manage". A missing actions array, an action without a name, or
 * no match makes the Single fail, the last case because RxJava 2 rejects a null from map.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.log.AppUtils;
import io.reactivex.Single;

public class BehaviourProfilesService {
    public static Single<JsonObject> manageSubscription(String activationNumber) {
        // The primary service always comes from ServiceLocator, and activationNumber is
        // concatenated into the path without encoding.
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), AppUtils.concatThree("subscriptions/behaviourprofiles/", activationNumber, "/cases/ManageSubscription"))
                .get()
                .map(BehaviourProfilesService::findManageAction);
    }

    public static JsonObject findManageAction(JsonElement element) {
        try {
            return findManageActionInternal(element);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static JsonObject findManageActionInternal(JsonElement element) throws Exception {
        for (JsonElement a: element.getAsJsonObject().getAsJsonArray("actions")) {
            JsonObject action =  a.getAsJsonObject();
            // "manage".equals keeps a name value of JSON null from throwing here, but a missing
            // name key still does through get(...).getAsString().
            if ("manage".equals(action.get("name").getAsString())) {
                return action;
            }
        }

        return null;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast rethrows any parse failure as-is, so it reaches the Single as its
        // error.
        throw (T) thrown;
    }
}
