/*
 * Contract for a host activity: nullable main and dialog routers, plus an activity-result
 * callback.
 */
package com.evsanor.dravino.android.navigation

import android.content.Intent
import com.evsanor.dravino.android.core.RouterFragment

interface NavigationActivity {
    val mainRouter: RouterFragment?
    val dialogRouter: RouterFragment?
    fun onNavigationActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
