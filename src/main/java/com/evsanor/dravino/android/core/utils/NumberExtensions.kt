/*
 * Returns false if either side is null; otherwise compares normally.
 */
package com.evsanor.dravino.android.core.utils

public infix fun Int?.isGreaterThan(other: Int?): Boolean {
    return this != null && other != null && this > other
}
