/*
 * Persists one boolean flag in a private preferences file; reads return false until the flag is
 * first set.
 */
package com.evsanor.dravino.android.core.analytics.branch

import android.content.Context
import android.content.SharedPreferences

class BranchAnalyticsDqHelper(context: Context) {

    private val storage: SharedPreferences =
        context.getSharedPreferences("BranchAnalytics", Context.MODE_PRIVATE)

    fun forceUpdatingIds(): Boolean = storage.getBoolean("ForceUpdatingIds", false)

    fun setForceUpdatingIds(value: Boolean) {
        // apply() updates the in-memory value at once, so forceUpdatingIds sees it immediately,
        // while the disk write happens later in the background.
        storage.edit().putBoolean("ForceUpdatingIds", value).apply()
    }
}
