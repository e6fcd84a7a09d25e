/*
 * Pairs fixed cleanup periods with display labels and puts an extra never label at index 0, so
 * each label's index is one past its period's index.
 */
package com.evsanor.dravino.android.settings.model

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.settings.R

class AutoCleanUpPeriods {

    private val mAutoCleanUpPeriods = intArrayOf(3, 7, 14, 30, 60)
    private val mAutoCleanUpStrings: Array<String> = Array(mAutoCleanUpPeriods.size + 1) { "" }

    init {
        mAutoCleanUpStrings[0] = ServiceLocator.getInstance().context.getString(R.string.cleanup_never)
        for ((i, period) in mAutoCleanUpPeriods.withIndex()) {
            mAutoCleanUpStrings[i + 1] =
                ServiceLocator.getInstance().context.getString(R.string.keep_back_issues, period)
        }
    }

    fun getAutoCleanUpIndex(autoCleanUp: Int): Int {
        // An unknown value gives -1 + 1 = 0, the never label; 14 sits at period index 2 and maps
        // to label 3.
        return mAutoCleanUpPeriods.indexOfFirst { it == autoCleanUp } + 1
    }

    val autoCleanUpPeriods: IntArray
        get() = mAutoCleanUpPeriods

    val autoCleanUpStrings: Array<String>
        get() = mAutoCleanUpStrings
}
