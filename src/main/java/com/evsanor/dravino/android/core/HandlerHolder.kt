package com.evsanor.dravino.android.core

import android.os.Handler
import android.os.Looper

/**
 * The one main-thread Handler the SDK posts to. ServiceLocator creates it at start with [init];
 * a use before that creates it then.
 */
object HandlerHolder {

    private var mainHandler: Handler? = null

    @JvmStatic
    @get:JvmName("mainHandler")
    val handler: Handler
        get() = mainHandler ?: Handler(Looper.getMainLooper()).also { mainHandler = it }

    @JvmStatic
    fun getHandler(): Handler = handler

    @JvmStatic
    fun init() {
        mainHandler = Handler(Looper.getMainLooper())
    }
}
