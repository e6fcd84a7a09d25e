/*
 * Fetches analytic profiles from the service as JSON over GET requests and turns the reply into
 * AnalyticProfile objects. The issue and default list calls share one parse loop: each element of
 * a JSON array goes through AnalyticProfile.JsonParser.parse, and a reply that is not an array
 * yields an empty list. Parse errors are rethrown unchecked through sneakyThrow, so they can
 * escape the Rx map lambdas and reach the subscriber as the Single's error.
 */
package com.evsanor.dravino.android.core.net;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile;

import io.reactivex.Single;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnalyticProfilesService {
    public static Single<List<AnalyticProfile>> getIssueProfiles(Service service, String cid, Date date) {
        // Locale.US keeps the eight-digit date in ASCII digits whatever the device locale, so
        // month and day always arrive zero-padded to two places each.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);

        // URLEncoder escapes characters such as '/' in cid, so the id stays a single path segment
        // ahead of the date segment.
        String path = "v1/analyticprofiles/issues/" + URLEncoder.encode(cid) + "/" + sdf.format(date);
        // The parse helpers return a raw List, so the lambda casts it to the typed list the Single
        // declares.
        return new JsonRequestHelper(service, path).get()
                .map(e -> (List<AnalyticProfile>) parseIssueProfiles(e));
    }

    public static Single<List<AnalyticProfile>> getDefaultProfiles(Service service) {
        return new JsonRequestHelper(service, "v1/analyticprofiles/configuration/app").get()
                .map(e -> (List<AnalyticProfile>) parseDefaultProfiles(e));
    }

    public static Single<AnalyticProfile> get(Service service, String profileId) {
        String path = "v1/analyticprofiles/" + URLEncoder.encode(profileId) + "/app";
        return new JsonRequestHelper(service, path).get()
                .map(AnalyticProfile.JsonParser::parse);
    }

    public static List parseDefaultProfiles(JsonElement element) {
        try {
            return parseDefaultProfilesInternal(element);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static List parseIssueProfiles(JsonElement element) {
        try {
            return parseIssueProfilesInternal(element);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static List parseDefaultProfilesInternal(JsonElement element) throws Exception {
        List<AnalyticProfile> profileList = new ArrayList<>();
        // A non-array reply gives an empty list rather than an error, while one element that fails
        // to parse aborts the whole list.
        if (element.isJsonArray()) {
            for (JsonElement e: element.getAsJsonArray()) {
                AnalyticProfile p = AnalyticProfile.JsonParser.parse(e);
                profileList.add(p);
            }
        }
        return profileList;
    }

    private static List parseIssueProfilesInternal(JsonElement element) throws Exception {
        List<AnalyticProfile> profileList = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement e: element.getAsJsonArray()) {
                AnalyticProfile p = AnalyticProfile.JsonParser.parse(e);
                profileList.add(p);
            }
        }
        return profileList;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates
        // unchanged; the RuntimeException return type is never produced and only lets callers
        // write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
