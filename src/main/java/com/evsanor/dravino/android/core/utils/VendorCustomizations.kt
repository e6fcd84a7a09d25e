/*
 * Sets a TextView's text to the country and region strings joined by a slash when the huawei
 * boolean resource is true. A null view or a false flag leaves the text untouched.
 */
package com.evsanor.dravino.android.core.utils

import android.widget.TextView
import com.evsanor.dravino.android.R

class VendorCustomizations {
    fun updateCountryLabel(view : TextView?){
        val context = view?.context ?: return
        val resource = context.resources ?: return

        if (resource.getBoolean(R.bool.huawei)) {
            val customString = String.format("%s/%s",
                    resource.getString(R.string.country),
                    resource.getString(R.string.region)
            )
            view.text = customString
        }

    }
}
