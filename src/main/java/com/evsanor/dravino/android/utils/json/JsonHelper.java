/*
 * Reads typed values out of Gson trees by dot-separated key paths, and builds Gson objects and
 * arrays from Java values. Every getter goes through getJsonElement, which walks the path and
 * yields null for a missing step, a JSON-null step or a step that is not an object. The typed
 * wrappers turn that null into a default (0, false, "" or null); otherwise they call Gson's
 * conversion on the element found. The FromKeys variants try several paths in order and return the
 * first hit. The IgnoreCase variants only lowercase the requested path, so they pair with
 * keysToLowerCase, which rewrites an object tree's keys in place.
 */
package com.evsanor.dravino.android.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class JsonHelper {

    /**
     * Consumes exactly one item from the iterator and appends it, so callers must check hasNext
     * first. Only Integer, String, Character, Boolean and JsonElement items are accepted: a Long,
     * Double or null item throws RuntimeException and leaves the array holding the items added
     * before it.
     */
    public static <T> void addInternal(JsonArray jsonArray, Iterator<T> iterator) {
        T item = iterator.next();
        if (item instanceof Integer) {
            jsonArray.add((Integer) item);
        } else if (item instanceof String) {
            jsonArray.add((String) item);
        } else if (item instanceof Character) {
            jsonArray.add((Character) item);
        } else if (item instanceof Boolean) {
            jsonArray.add((Boolean) item);
        } else if (item instanceof JsonElement) {
            jsonArray.add((JsonElement) item);
        } else {
            throw new RuntimeException("Invalid json array type");
        }
    }

    /**
     * An empty iterable gives an empty array; otherwise items keep their iteration order, so [1,
     * "a", true] becomes the JSON array [1,"a",true].
     */
    public static <T> JsonArray buildArray(Iterable<T> objects) {
        JsonArray array = new JsonArray();
        Iterator<T> iterator = objects.iterator();
        if (iterator.hasNext()) {
            addInternal(array, iterator);
            while (iterator.hasNext()) {
                addInternal(array, iterator);
            }
        }

        return array;
    }
    
    public static boolean get(JsonElement element, String name, boolean defaultValue) {
        return getAsBooleanImpl(element, name, defaultValue);
    }
    
    public static boolean getAsBoolean(JsonElement element, String name) {
        return getAsBooleanImpl(element, name, false);
    }
    
    /**
     * Only the requested path is lowercased, so a key stored as "Active" is found only after
     * keysToLowerCase has turned it into "active".
     */
    public static boolean getAsBooleanIgnoreCase(JsonElement jelement, String name) {
        return get(jelement, name.toLowerCase(), false);
    }
    
    private static boolean getAsBooleanImpl(JsonElement element, String name, boolean defaultValue) {
        JsonElement obj = getJsonElement(element, name);
        // A missing value gives the default, but a present value goes through Gson's conversion,
        // which throws when the value is an object.
        return obj != null ? obj.getAsBoolean() : defaultValue;
    }
    
    public static double getAsDouble(JsonElement element, String name) {
        return getAsDoubleImpl(element, name, 0);
    }
    
    private static double getAsDoubleImpl(JsonElement element, String name, double defaultValue) {
        JsonElement obj = getJsonElement(element, name);
        return obj != null ? obj.getAsDouble() : defaultValue;
    }
    
    public static int getAsInt(JsonElement element, String name) {
        return getAsIntImpl(element, name, 0);
    }
    
    public static int getAsIntIgnoreCase(JsonElement jelement, String name) {
        return get(jelement, name.toLowerCase(), 0);
    }
    
    private static int getAsIntImpl(JsonElement element, String name, int defaultValue) {
        JsonElement obj = getJsonElement(element, name);
        return obj != null ? obj.getAsInt() : defaultValue;
    }
    
    /**
     * Unlike getAsJsonObject, a value of the wrong type yields null here instead of an exception.
     */
    public static JsonArray getAsJsonArray(JsonElement element, String name) {
        JsonElement obj = getJsonElement(element, name);
        if (obj != null && obj.isJsonArray()) {
            return obj.getAsJsonArray();
        }
        return null;
    }
    
    /**
     * Names are tried in order and the first one that resolves to an array wins; with ("items",
     * "data.items"), a missing or non-array "items" falls through to "data.items".
     */
    public static JsonArray getAsJsonArrayFromKeys(JsonObject jobject, String ... names) {
        for (String nextName : names) {
            JsonArray array = getAsJsonArray(jobject, nextName);
            if (array != null) {
                return array;
            }
        }
        return null;
    }
    
    public static JsonObject getAsJsonObject(JsonElement element, String name) {
        JsonElement obj = getJsonElement(element, name);
        // Gson's getAsJsonObject throws IllegalStateException when the found value is not an
        // object, so a wrong-typed value raises an exception rather than returning null.
        return obj != null ? obj.getAsJsonObject() : null;
    }
    
    /**
     * An exception from a wrong-typed value propagates and ends the search instead of moving on to
     * the next name.
     */
    public static JsonObject getAsJsonObjectFromKeys(JsonElement jelement, String ... names) {
        for (String nextName : names) {
            JsonObject array = getAsJsonObject(jelement, nextName);
            if (array != null) {
                return array;
            }
        }
        return null;
    }
    
    public static JsonPrimitive getAsJsonPrimitive(JsonElement jelement, String name) {
        JsonElement obj = getJsonElement(jelement, name);
        return obj != null ? obj.getAsJsonPrimitive() : null;
    }
    
    public static JsonPrimitive getAsJsonPrimitiveFromKeys(JsonElement jelement, String ... names) {
        for (String nextName : names) {
            JsonPrimitive array = getAsJsonPrimitive(jelement, nextName);
            if (array != null) {
                return array;
            }
        }
        return null;
    }
    
    public static long getAsLong(JsonElement element, String name) {
        return getAsLongImpl(element, name, 0);
    }
    
    private static long getAsLongImpl(JsonElement element, String name, long defaultValue) {
        JsonElement obj = getJsonElement(element, name);
        return obj != null ? obj.getAsLong() : defaultValue;
    }
    
    public static JsonObject getAsObjectIgnoreCase(JsonElement jelement, String name) {
        return getAsJsonObject(jelement, name.toLowerCase());
    }
    
    public static String getAsString(JsonElement element, String name) {
        return getAsStringImpl(element, name, "");
    }
    
    public static String getAsStringIgnoreCase(JsonElement jelement, String name) {
        return get(jelement, name.toLowerCase(), "");
    }
    
    private static String getAsStringImpl(JsonElement element, String name, String defaultValue) {
        JsonElement obj = getJsonElement(element, name);
        return obj != null ? obj.getAsString() : defaultValue;
    }
 
    public static List<String> getAsStringList(JsonArray jsonArray){
        List<String> listOfStrings;
        // An empty array gives an empty list; each element is converted with getAsString, so
        // numbers become their text, e.g. [1, "b"] gives ["1", "b"].
        if(jsonArray.isJsonNull() || jsonArray.size() == 0){
            listOfStrings = new ArrayList<String>(0);
        } else {
            listOfStrings = new ArrayList<String>(jsonArray.size());
            for(int i = 0; i < jsonArray.size(); ++i){
                listOfStrings.add(jsonArray.get(i).getAsString());
            }
        }
        return listOfStrings; 
    }
    
    public static String getFromKeys(JsonElement jelement, String defaultValue, String ... keys) {
        for (String nextName : keys) {
            // Using null as the lookup default means any found value, including an empty string,
            // ends the search; only absent paths fall through to defaultValue.
            String result = getAsStringImpl(jelement, nextName, null);
            if (result != null) {
                return result;
            }
        }
        return defaultValue;
    }
    
    public static JsonElement getIgnoreCase(JsonElement jelement, String name) {
        return getJsonElement(jelement, name.toLowerCase());
    }
    
    // Resolves a dot-separated path of object keys; null if any step is missing or not an object.
    private static JsonElement getJsonElement(JsonElement element, String name) {
        if (element != null && !element.isJsonNull()) {
            // For "a.b" on {"a":{"b":1}}, the walk ends at 1; on {"a":1}, the second token meets a
            // primitive and the method returns null. A name without dots is a single token, and a
            // key that itself contains a dot cannot be reached.
            String[] tokens = name.split("\\.");
            for (String t : tokens) {
                if (element.isJsonObject()) {
                    JsonObject jobject = element.getAsJsonObject();
                    element = jobject.get(t);
                    if (element == null || element.isJsonNull()) {
                        return null;
                    }
                    continue;
                }
                return null;
            }
            return element;
        }
        return null;
    }

    /**
     * Changes keys in place and returns the same instance, recursing into nested objects and
     * arrays; primitives are left as they are.
     */
    public static <T extends JsonElement> T keysToLowerCase(T json) {
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                keysToLowerCase(element);
            }
        } else if (json.isJsonObject()) {
            JsonObject jobject = json.getAsJsonObject();
            // The loop iterates over a copy because it removes and re-adds keys, and changing the
            // live key set during iteration would fail. Re-adding also moves each key to the end
            // of the object's order. Keys that differ only in case, such as "Id" and "id", both
            // become "id", and whichever the HashSet yields last wins.
            for (String nextKey : new HashSet<>(jobject.keySet())) {
                JsonElement value = jobject.remove(nextKey);
                jobject.add(nextKey.toLowerCase(), value);
                if (value.isJsonObject() || value.isJsonArray()) {
                    keysToLowerCase(value);
                }
            }
        }
        return json;
    }
    
    /**
     * A builder helper wrapper around JSON object.
     */
    public static class JsonBuilder {

        /**
         * Every add call writes to this object, and build returns it as is, so adds made after
         * build still change the returned object.
         */
        private JsonObject mObject = new JsonObject();

        public JsonObject build() {
            return mObject;
        }

        public JsonBuilder add(String key, String value) {
            mObject.addProperty(key, value);
            return this;
        }

        public JsonBuilder add(String key, Number value) {
            mObject.addProperty(key, value);
            return this;
        }

        public JsonBuilder add(String key, Boolean value) {
            mObject.addProperty(key, value);
            return this;
        }

        public JsonBuilder add(String key, JsonElement element) {
            mObject.add(key, element);
            return this;
        }

        /**
         * Items go through buildArray, so the same type limits apply, and an unsupported item
         * throws before the key is set.
         */
        public <T> JsonBuilder add(String key, Iterable<T> objects) {
            mObject.add(key, buildArray(objects));
            return this;
        }

    }

    /**
     * A builder helper wrapper around JSON array.
     */
    public static class JsonArrayBuilder {
        private JsonArray mJsonArray = new JsonArray();

        public <T> JsonArrayBuilder(Iterable<T> objects) {
            // Copies the elements of a freshly built array into this builder's own array.
            mJsonArray.addAll(buildArray(objects));
        }

        public JsonArray build() {
            return mJsonArray;
        }
    }
    
    /**
     * The get overloads pick the type from the default value: get(o, "n", 0) reads an int, and
     * get(o, "n", 0.0) reads a double.
     */
    public static String get(JsonElement element, String name, String defaultValue) {
        return getAsStringImpl(element, name, defaultValue);
    }
    
    public static String getAsStringIgnoreCase(JsonElement jelement, String name, String defaultValue) {
        return get(jelement, name.toLowerCase(), defaultValue);
    }
    
    public static int get(JsonElement element, String name, int defaultValue) {
        return getAsIntImpl(element, name, defaultValue);
    }
    
    public static double get(JsonElement element, String name, double defaultValue) {
        return getAsDoubleImpl(element, name, defaultValue);
    }
    
    /**
     * A missing path returns invalidValue and the loop moves on, so invalidValue must be a value
     * the data never holds. With invalidValue -1 and keys ("a", "b"), a missing "a" and "b" = 5
     * give 5, but "a" = -1 is skipped too.
     */
    public static int getFromKeys(JsonElement jelement, int defaultValue, int invalidValue, String ... keys) {
        for (String nextName : keys) {
            int result = getAsIntImpl(jelement, nextName, invalidValue);
            if (result != invalidValue) {
                return result;
            }
        }
        return defaultValue;
    }
    
    /**
     * The comparison is exact, so an invalidValue of NaN never matches, and the first key's result
     * is returned whether or not it was found.
     */
    public static double getFromKeys(JsonElement jelement, double defaultValue, double invalidValue, String ... keys) {
        for (String nextName : keys) {
            double result = getAsDoubleImpl(jelement, nextName, invalidValue);
            if (result != invalidValue) {
                return result;
            }
        }
        return defaultValue;
    }
    
    public static long getFromKeys(JsonElement jelement, long defaultValue, long invalidValue, String ... keys) {
        for (String nextName : keys) {
            long result = getAsLongImpl(jelement, nextName, invalidValue);
            if (result != invalidValue) {
                return result;
            }
        }
        return defaultValue;
    }
}
