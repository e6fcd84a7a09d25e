/*
 * Returns true only when the extras' targeted_device entry equals android, ignoring case. Null
 * extras give false.
 */
package com.evsanor.dravino.android.util

private const val ANDROID_TARGET_KEY = "targeted_device"
private const val ANDROID_TARGET_VALUE = "android"

fun isForTargetDevice(extras: Map<String, String>?): Boolean {
    return extras?.getOrDefault(ANDROID_TARGET_KEY, "")
        ?.let { ANDROID_TARGET_VALUE.equals(it, ignoreCase = true) } ?: false
}
