/*
 * Collects small top-level helpers for string joining, StringBuilder appends, REST URLs built from
 * a twitter4j Configuration, Moshi error sets, indexing lists from the end, and one-line wrappers
 * for services, colors, logging and coroutines. The functions share no state of their own; each
 * works on its arguments, except getDatabase, which goes through the global service locator.
 * Helpers that take a StringBuilder change the caller's builder, so the appended text stays in it
 * after the call. Java callers reach these functions through the class StringHelpers.
 */
@file:JvmName("StringHelpers")

package app.text

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import com.evsanor.dravino.android.di.ServiceLocator
import com.onesignal.common.services.ServiceBuilder
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.io.IOException
import kotlin.coroutines.Continuation
import timber.log.Timber
import twitter4j.HttpParameter
import twitter4j.conf.Configuration

/**
 * Appends to the caller's builder and returns nothing; with path "x/" and id 42 the builder gains
 * the REST base URL followed by x/42.
 */
internal fun appendRestBaseUrl(cfg: Configuration, sb: StringBuilder, path: String, id: Long) {
        sb.append(cfg.restBaseURL).append(path).append(id)
}

internal fun concatStrings(a: String, b: String): String = a + b

internal fun concat(a: String, b: String): String = a + b

/**
 * Returns a new set with the message added and leaves the given set unchanged; a message that is
 * already present is not added a second time.
 */
internal fun addUnexpectedNull(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<Any?>): Set<Any?> =
        errors + Util.unexpectedNull(propertyName, jsonName, reader).message

/**
 * Folds a long into a running hash with wrapping Int arithmetic: hash 1, prime 31 and value 5 give
 * (1 + 5) * 31 = 186, since Long.hashCode of a small non-negative long is the value itself.
 */
internal fun hashCombine(hash: Int, prime: Int, value: Long): Int =
        (hash + value.hashCode()) * prime

/**
 * Looks up the database through the global service locator on each call.
 */
internal fun getDatabase(): SQLiteDatabase =
        ServiceLocator.getInstance().getDatabaseHelper().getDatabase()

/**
 * Counts from the end starting at 1: in a list of 3, index 1 gives the last item, and index 0 or 4
 * throws IndexOutOfBoundsException.
 */
internal fun getArrayListItemFromEnd(index: Int, list: ArrayList<*>): Any? =
        list.get(list.size - index)

/**
 * Same end-relative indexing for any List; the exception thrown on a bad index comes from the list
 * implementation.
 */
internal fun getListItemFromEnd(index: Int, list: List<*>): Any? =
        list.get(list.size - index)

/**
 * Index 2, prefix "item" and suffix ")" build "item2)".
 */
internal fun concatWithInt(index: Int, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(index).append(suffix).toString()

internal fun concatWithLong(id: Long, prefix: String): String =
        StringBuilder(prefix).append(id).toString()

internal fun concatWithLongAndString(id: Long, prefix: String, suffix: String): String =
        StringBuilder(prefix).append(id).append(suffix).toString()

internal fun concatTwo(first: String, second: String): String = 
        StringBuilder(first).append(second).toString()

internal fun concatFour(a: String, b: String, c: String, d: String): String = a + b + c + d

internal fun concatFive(a: String, b: String, c: String, d: String, e: String): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

/**
 * Returns the builder's whole text, including anything that was in it before; a null obj appends
 * "null".
 */
internal fun appendCharAndBuild(sb: StringBuilder, obj: Any?, ch: Char): String {
        sb.append(obj).append(ch)
        return sb.toString()
}

internal fun appendAllAndBuild(sb: StringBuilder, a: String, b: String, c: String, d: String): String {
        sb.append(a).append(b).append(c).append(d)
        return sb.toString()
}

/**
 * Unlike appendRestBaseUrl, this returns the builder's full text, including whatever it held
 * before the base URL.
 */
internal fun buildRestUrl(cfg: Configuration, sb: StringBuilder, path: String): String {
        sb.append(cfg.restBaseURL).append(path)
        return sb.toString()
}

internal fun buildRestUrlWithLong(cfg: Configuration, sb: StringBuilder, path: String, id: Long): String {
        sb.append(cfg.restBaseURL).append(path).append(id)
        return sb.toString()
}

/**
 * Appends in the order prefix, first, separator, second, suffix: prefix "w=", first 3, separator
 * ",h=", second 4 and suffix "" build "w=3,h=4".
 */
internal fun newInterleavedBuilder(first: Int, second: Int, prefix: String, separator: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)

internal fun newStringBuilder(value: String): StringBuilder = StringBuilder().append(value)

internal fun builderOf(value: String): StringBuilder = StringBuilder().append(value)

/**
 * Consumes the opening brace of a JSON object and starts an empty error set; beginObject throws if
 * the reader is not at the start of an object.
 */
@Throws(IOException::class)
internal fun readObjectToEmptySet(reader: JsonReader, unused: String): Set<Any?> {
        // The set is read-only, which suits addMissingProperty and addUnexpectedNull, since both
        // return new sets instead of changing this one.
        val set = emptySet<Any?>()
        reader.beginObject()
        return set
}

/**
 * Works like addUnexpectedNull but records Moshi's missing-property message instead.
 */
internal fun addMissingProperty(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<Any?>): Set<Any?> =
        errors + Util.missingProperty(propertyName, jsonName, reader).message

/**
 * Stores an opaque color under key and replaces any earlier value: r 255, g 0 and b 0 store
 * 0xFFFF0000.
 */
internal fun putColorRgb(r: Int, g: Int, b: Int, colors: HashMap<String, Int>, key: String) {
        colors.put(key, Color.rgb(r, g, b))
}

/**
 * Logs at error level under tag, with the index appended: "retry " and 3 give "retry 3".
 */
internal fun logWithIndex(index: Int, message: String, tag: String) {
        Timber.tag(tag).e(StringBuilder(message).append(index).toString())
}

/**
 * Registers two bindings in order: inputKey provides key, then component provides service.
 */
internal fun ServiceBuilder.registerProvides(inputKey: Class<*>, key: Class<*>, component: Class<*>, service: Class<*>) {
        register(inputKey).provides(key)
        register(component).provides(service)
}

internal fun addHttpParameter(name: String, value: String, params: ArrayList<HttpParameter>) {
        params.add(HttpParameter(name, value))
}

/**
 * Like newInterleavedBuilder without the prefix, but writing into an existing builder: 3, "x", 4
 * and "" append "3x4".
 */
internal fun appendFourValues(sb: StringBuilder, first: Int, separator: String, second: Int, suffix: String) {
        sb.append(first).append(separator).append(second).append(suffix)
}

/**
 * Resumes the continuation with a failure, so the suspended caller sees e thrown where it resumes.
 */
internal fun resumeWithException(e: Throwable, continuation: Continuation<Any?>) {
        continuation.resumeWith(Result.failure(e))
}

/**
 * The set ignores duplicates, so passing the same string twice adds it once.
 */
internal fun HashSet<String>.addAllToSet(a: String, b: String, c: String, d: String) {
        add(a)
        add(b)
        add(c)
        add(d)
}

