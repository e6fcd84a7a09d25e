/*
 * Builds the JSON objects that describe the app, device, OS and session to the RCU web resource.
 * Each public method returns a new JsonObject filled from Locale, the package manager, Build and
 * GlobalConfiguration, so they can be called in any order.
 */
package com.evsanor.dravino.android.core.configuration

import android.content.Context
import android.os.Build

import com.google.gson.JsonObject
import com.evsanor.dravino.android.core.catalog.Language

import java.util.Locale
import java.util.UUID

/**
 * Build [JsonObject] as `Device information.` for RCU web resource.
 * */
class AppDeviceConfigurationJson(private val context: Context) {

    private fun appLanguage(): String {
        // The converted language code is joined to the country with a dash and lowercased. A
        // country "US" gives an ending of "-us", and an empty country leaves a bare trailing dash.
        return (Language.convertIsoJava2Net(Locale.getDefault().language) + "-" +
                Locale.getDefault().country).lowercase(Locale.getDefault())
    }

    private fun appVersion(): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28; older devices fall back to the deprecated int
        // versionCode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toString()
        }
    }

    private fun screenSizeInDp(): String {
        val screenSize = GlobalConfiguration.getRealScreenSize(context)
        // The real pixel size is divided by DPI and truncated, so 1080x2340 pixels with DPI 3
        // gives "360x780".
        val dpiSize = (screenSize.x.toFloat() / GlobalConfiguration.DPI).toInt()
        val dpi = (screenSize.y / GlobalConfiguration.DPI).toInt()
        return "${dpiSize}x${dpi}"
    }

    fun app(): JsonObject = JsonObject().apply {
        addProperty("name", "native")
        addProperty("version", appVersion())
        // This is the string "null", not a JSON null.
        addProperty("majorVersion", "null")
        addProperty("acceptLanguage", appLanguage())
        addProperty("touchSupported", true)
    }

    fun device(): JsonObject = JsonObject().apply {
        addProperty("screenSize", screenSizeInDp())
        addProperty("type", if (GlobalConfiguration.isTablet()) "tablet" else "mobile")
        addProperty("model", Build.MODEL)
        addProperty("vendor", Build.MANUFACTURER)
        addProperty("devicePixelRatio", GlobalConfiguration.DPI)
    }

    fun os(): JsonObject = JsonObject().apply {
        addProperty("name", "Android")
        addProperty("version", Build.VERSION.RELEASE)
    }

    fun session(): JsonObject = JsonObject().apply {
        // A new random UUID is made on each call, so two calls never share an id.
        addProperty("id", UUID.randomUUID().toString())
    }

}
