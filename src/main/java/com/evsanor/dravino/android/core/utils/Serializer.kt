/*
 * Holds three preconfigured Gson instances that differ only in their Date adapter and are built
 * once, when the object is first used. Java callers reach them through static getters.
 */
package com.evsanor.dravino.android.core.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date
import java.util.TimeZone

object Serializer {
    @JvmField val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            Date::class.java, GsonDateAdapter()
        )
        .create()

    /**
     * Reads and writes dates in the pattern that java.util.Date.toString produces. nullSafe passes
     * JSON nulls through as null instead of handing them to the adapter.
     */
    private val gsonBookWithLicensee: Gson = GsonBuilder()
        .registerTypeAdapter(
            Date::class.java, GsonCustomDateAdapter("EEE MMM dd HH:mm:ss z yyyy").nullSafe()
        )
        .create()

    /**
     * 'Z' is quoted, so it is matched as literal text, and the times are read and written in UTC.
     */
    private val gsonBookUserContent: Gson = GsonBuilder()
        .registerTypeAdapter(
            Date::class.java, GsonCustomDateAdapter("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC")).nullSafe()
        )
        .create()

    @JvmStatic
    fun getGson(): Gson {
        return gson
    }

    @JvmStatic
    fun getGsonBookWithLicensee(): Gson {
        return gsonBookWithLicensee
    }

    @JvmStatic
    fun getGsonBookUserContent(): Gson {
        return gsonBookUserContent
    }
}
