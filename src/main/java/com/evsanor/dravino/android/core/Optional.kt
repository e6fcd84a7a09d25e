package com.evsanor.dravino.android.core

/**
 * A value that may be missing, for Rx streams, which can't carry null.
 */
class Optional<out T>(val value: T?) {

    val isEmpty: Boolean get() = value == null

    companion object {
        @JvmStatic
        fun <T> of(value: T?): Optional<T> = Optional(value)

        @JvmStatic
        fun <T> empty(): Optional<T> = Optional(null)
    }
}
