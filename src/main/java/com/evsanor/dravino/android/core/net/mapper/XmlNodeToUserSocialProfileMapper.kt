/*
 * Copies the account-status element's attributes into a new UserSocialProfile. First and last name
 * go through setFullName together, while user name, logon name, photo URL and registered country
 * are assigned directly. No other element of the reply is read.
 */
package com.evsanor.dravino.android.core.net.mapper

import com.evsanor.dravino.android.core.UserSocialProfile
import com.evsanor.dravino.android.utils.xml.XmlNode

class XmlNodeToUserSocialProfileMapper : UserSocialProfileMapper<UserSocialProfile> {

    override fun map(xmlNode: XmlNode): UserSocialProfile {
        val userSocialProfile = UserSocialProfile()
        val accountStatus = xmlNode.getChild("account-status")
        userSocialProfile.setFullName(
            accountStatus.attributes["first-name"],
            accountStatus.attributes["last-name"]
        )
        userSocialProfile.userName = accountStatus.attributes["user-name"]
        userSocialProfile.logonName = accountStatus.attributes["logon-name"]
        userSocialProfile.profilePhotoUrl = accountStatus.attributes["profile-photo-url"]
        userSocialProfile.userRegisteredCountry = accountStatus.attributes["user-registered-country"]

        return userSocialProfile
    }

}
