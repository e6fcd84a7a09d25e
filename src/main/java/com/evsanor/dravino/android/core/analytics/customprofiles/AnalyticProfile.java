package com.evsanor.dravino.android.core.analytics.customprofiles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom analytics profile from the online services: its tracker type (1 Google Analytics,
 * 2 OJD), the tracker id, the version (a newer version replaces a cached profile) and the event
 * templates by event key ("issue.open", "article.detailed", ...), whose placeholders such as
 * {cid} or {trackerId} the tracker fills in.
 */
public class AnalyticProfile {
    public String id;
    public int type;
    public String trackerID;
    public long version;
    public Map<String, String> events = new HashMap<>();

    /** The template of [key], null when the profile doesn't report that event. */
    public String getEvent(String key) {
        return events == null ? null : events.get(key);
    }

    public static class JsonParser {
        /** Reads Id, Type, TrackerId, Version and the Events object (event key to template). */
        public static AnalyticProfile parse(JsonElement element) {
            AnalyticProfile profile = new AnalyticProfile();
            profile.id = JsonHelper.getAsString(element, "Id");
            profile.type = JsonHelper.getAsInt(element, "Type");
            profile.trackerID = JsonHelper.getAsString(element, "TrackerId");
            profile.version = JsonHelper.getAsLong(element, "Version");
            JsonObject events = element.getAsJsonObject().getAsJsonObject("Events");
            if (events != null) {
                for (Map.Entry<String, JsonElement> e : events.entrySet()) {
                    profile.events.put(e.getKey(), e.getValue().getAsString());
                }
            }
            return profile;
        }
    }
}
