/*
 * Holds optional social profile fields; setFullName joins first and last names, treating null as
 * empty and trimming the result.
 */
package com.evsanor.dravino.android.core

data class UserSocialProfile(
    var logonName: String? = null,
    var fullName: String? = null,
    var profilePhotoUrl: String? = null,
    var userName: String? = null,
    var userRegisteredCountry: String? = null
){

    fun setFullName(firstName: String?, lastName: String?) {
        fullName = String.format("%s %s", firstName ?: "", lastName ?: "").trim { it <= ' ' }
    }
}
