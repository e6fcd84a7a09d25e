/*
 * Builds watermark text from the configured format by supplying values for the {account_id} and
 * {activation_id} placeholders.
 */
package com.evsanor.dravino.android.newspaperview

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.utils.misc.formatString

class Watermarks(private val readingSettings: AppConfiguration.ReadingSettings) {

    fun getAsString(service: Service): String {
        with (service) {
            // A zero account number falls back to the activation id, so both placeholders then get
            // the same value.
            return formatString(readingSettings.watermarkFormat,
                mapOf(
                    (if (accountNumber != 0L) accountNumber.toString() else activationId)
                        .let { "{account_id}" to it },
                    activationId.let { "{activation_id}" to it }
                )
            )
        }
    }
}
