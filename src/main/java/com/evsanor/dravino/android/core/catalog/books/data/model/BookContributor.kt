/*
 * Describes a book contributor read by Gson from JSON, whose role codes decide whether it counts
 * as an author.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BookContributor(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("roles")
    val roles: List<String>? = null

) : Serializable {

    companion object {
        const val ROLE_AUTHOR = "A01"
    }

    /**
     * True only when roles is non-null and holds the ROLE_AUTHOR code; a null roles list yields
     * false rather than null.
     */
    fun isAuthor() = roles?.contains(ROLE_AUTHOR) == true

    override fun toString(): String {
        return "BookContributor(id=$id, name=$name, type=$type, roles=$roles)"
    }
}
