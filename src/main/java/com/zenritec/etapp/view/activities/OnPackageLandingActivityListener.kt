package com.zenritec.etapp.view.activities

import com.zenritec.etapp.data.services.responses.PackagesData

/**
 * What the package landing pages tell their host activity.
 */
interface OnPackageLandingActivityListener {
    fun onProgress(show: Boolean)
    fun onSetPackageSelected(packagesData: PackagesData)
    fun onPurchaseFinish(isSuccessUpdateToken: Boolean)
}
