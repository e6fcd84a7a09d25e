/*
 * Reads a key and removes it; a missing key gives null, and a value of the wrong type throws
 * NullPointerException.
 */
package com.evsanor.dravino.android.utils.misc

import android.os.Bundle

inline fun <reified T> Bundle.pop(key: String): T? =
        this.get(key)
                ?.let { if (it is T) it else throw NullPointerException() }
                ?.also { this.remove(key) }
