/*
 * Callback contract receiving a request code, result code and nullable Intent.
 */
package com.evsanor.dravino.android.navigation

import android.content.Intent

interface NavigationResultCallback {

    fun onNavigationResult(requestCode: Int, resultCode: Int, data: Intent?)
}
