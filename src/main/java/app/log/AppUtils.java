/*
 * Static helpers for string building, Android logging, numeric hashing, Compose grouping and
 * SharedPreferences writes. Each helper stands alone and shares no state with the others. The
 * builder helpers append into the caller's StringBuilder, which they mutate, and return the text
 * produced so far.
 */
package app.log;

import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import timber.log.Timber;

public abstract class AppUtils {

    public static void appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The tag comes last here, unlike in Log.i. The logged text is the prefix followed directly by
     * the message, with no separator between them.
     */
    public static void logInfo(String prefix, String message, String tag) {
        Log.i(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logDebug(String prefix, String message, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Computes offset + scale * (value - anchor). For example, value 5, anchor 2, scale 3 and
     * offset 1 give 1 + 3 * 3 = 10.
     */
    public static float lerpScaled(float value, float anchor, float scale, float offset) {
        return offset + scale * (value - anchor);
    }

    /**
     * Float.hashCode gives the float's bit pattern as an int. The offset is added before
     * multiplying, and any overflow wraps silently.
     */
    public static int hashFloatScaled(float value, int offset, int multiplier) {
        return (Float.hashCode(value) + offset) * multiplier;
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false. With offset 0 and multiplier 31, true
     * gives 38161.
     */
    public static int hashBoolScaled(int offset, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + offset) * multiplier;
    }

    /**
     * The list is read only for its bounds check, so an out-of-range index throws
     * IndexOutOfBoundsException here. Otherwise the exception is returned without being thrown,
     * and the caller must throw it.
     */
    public static ClassCastException castFailure(int index, ArrayList list) {
        list.get(index);
        return new ClassCastException();
    }

    /**
     * The item comes before the number, so (3, "row") gives "row3".
     */
    public static String concatIntString(int index, String item) {
        return new StringBuilder(item).append(index).toString();
    }

    /**
     * Appends to the caller's builder in place and then returns its whole content, not just the
     * parts added here.
     */
    public static String appendIntString(int first, String second, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendLongAndString(long first, String second, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * A null uri is appended as the text "null".
     */
    public static String concatUri(Uri uri, String prefix) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * The float uses Java's default text form, so 1.5f with ';' adds "1.5;".
     */
    public static String appendFloatChar(StringBuilder builder, float value, char terminator) {
        builder.append(value).append(terminator);
        return builder.toString();
    }

    public static String appendLongChar(StringBuilder builder, long value, char terminator) {
        builder.append(value).append(terminator);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The map is appended through its toString, for example {a=1}, followed by the terminator.
     */
    public static String appendMapChar(StringBuilder builder, Map value, char terminator) {
        builder.append(value).append(terminator);
        return builder.toString();
    }

    public static String appendBoolChar(StringBuilder builder, boolean value, char terminator) {
        builder.append(value).append(terminator);
        return builder.toString();
    }

    public static String appendBoolString(StringBuilder builder, boolean value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder instead of a String, so the caller can keep appending; (7, "n=", "!")
     * holds "n=7!".
     */
    public static StringBuilder newBuilderIntString(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilderLongString(long count, String prefix, String suffix) {
        return new StringBuilder(prefix).append(count).append(suffix);
    }

    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Starts a group and leaves it open, then applies fn with key to the node being composed.
     */
    public static void applyStep(int index, Composer composition, int key, Function2 fn) {
        // The index is the group key, and the caller must later close this group with a matching
        // end call.
        composition.startReplaceableGroup(index);
        composition.apply(key, fn);
    }

    public static void putLongPref(SharedPreferences preferences, String key, long value) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, without reporting failure.
        preferences.edit().putLong(key, value).apply();
    }

    public static void putBoolPref(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The key comes before the preferences here, unlike in the two helpers above.
     */
    public static void putStringPref(String key, SharedPreferences preferences, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Routed through Timber instead of android.util.Log.
     */
    public static void logError(String prefix, String message, String tag) {
        // Timber's tag applies only to the next log call on this thread, and nothing is output
        // unless a Tree has been planted.
        Timber.tag(tag).e(new StringBuilder(prefix).append(message).toString());
    }
}
