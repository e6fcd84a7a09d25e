/*
 * Wraps exactly one IdentityComplete under the property name identity.
 */
package com.zenritec.etapp.data.data.models.realm

data class UserInfoSubs(
    val identity: IdentityComplete
)
