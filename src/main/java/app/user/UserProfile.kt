/*
 * Holds one user's profile data as private, nullable, read-only values. It implements Serializable
 * so instances can go through Java object serialization. No accessors are declared here.
 */
package app.user

import java.io.Serializable
import java.util.Date

class UserProfile(
    private val id: String?,
    private val name: String?,
    private val nickname: String?,
    private val pictureURL: String?,
    private val email: String?,
    private val isEmailVerified: Boolean?,
    private val familyName: String?,
    private val createdAt: Date?,
    private val identities: List<*>?,
    private val extraInfo: Map<String?, Any?>?,
    private val userMetadata: Map<String?, Any?>?,
    private val appMetadata: Map<String?, Any?>?,
    private val givenName: String?
) : Serializable {
}
