/*
 * Builds the registration field set for a user profile. It loads the base field config and then
 * the app's registration_config raw resource into a SparseArray keyed by view id, and fills each
 * field from the XML child named by its entry name. It then overrides name and email from
 * account-status attributes and appends a country code to the card country.
 */
package com.evsanor.dravino.android.core.net.mapper

import android.text.TextUtils
import android.util.SparseArray

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.registration.RegistrationUtils
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToUserProfileSparseArray : UserSocialProfileMapper<SparseArray<RegistrationFieldData>> {

    override fun map(xmlNode: XmlNode): SparseArray<RegistrationFieldData> {
        val userFields: SparseArray<RegistrationFieldData> = SparseArray();
        RegistrationUtils.readConfig(userFields, R.raw.registration_config_base)

        // The resource is looked up by name, and getIdentifier returns 0 when none exists.
        RegistrationUtils.readConfig(userFields, ServiceLocator.getInstance().context.resources.getIdentifier("registration_config", "raw", ServiceLocator.getInstance().context.packageName))

        for (i in 0 until userFields.size()) {
            val `val` = userFields.valueAt(i)

            // Entries are matched by element name; a field with no such child keeps any value it
            // got from the config.
            val child = xmlNode.getChild(`val`.mXmlEntryName)

            if (child != null) {
                `val`.mXmlEntryValue = child.value
            }
        }

        val accountStatus = xmlNode.getChild("account-status")
        // These run after the loop, so account-status attributes win over child values for first
        // name, last name and email.
        userFields.get(R.id.user_first_name)?.mXmlEntryValue = accountStatus.attributes["first-name"]
        userFields[R.id.user_last_name]?.mXmlEntryValue = accountStatus.attributes["last-name"]
        userFields[R.id.user_email]?.mXmlEntryValue = accountStatus.attributes["user-name"]

        val personalCountryCode = xmlNode.getChild("personal-country-code")?.value
        val countryCode = xmlNode.getChild("country-code")?.value

        userFields[R.id.user_credit_card_country]?.let {
            if (!TextUtils.isEmpty(it.xmlEntryValue) && it.xmlEntryValue.orEmpty().length > 0) {
                // A non-empty card country gets ';' plus country-code, or personal-country-code
                // when country-code is empty; for example, "A" with country-code "B" becomes
                // "A;B". An empty value is left as is.
                it.xmlEntryValue = it.xmlEntryValue + ';' + (
                        if (!TextUtils.isEmpty(countryCode) && countryCode.orEmpty().length > 0) {
                            countryCode
                        } else {
                            personalCountryCode
                        })
            }
        }

        return userFields

    }
}
