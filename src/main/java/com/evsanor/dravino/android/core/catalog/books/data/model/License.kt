/*
 * Gson model of a book license with its encryption keys, links, user and rights, marked as Java
 * Serializable.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class License(
        @SerializedName("id")
        val id: String,
        @SerializedName("encryption")
        val encryption: Encryption,
        @SerializedName("links")
        val links: List<Links>,
        @SerializedName("user")
        val user: User,
        @SerializedName("rights")
        val rights: Rights
) : Serializable {
    /**
     * Href of the first link whose rel equals publication; an empty string when no link matches,
     * so it is never null.
     */
    val publicationRef: String
        get() = links.firstOrNull { it.rel == "publication" }?.href ?: ""
}
