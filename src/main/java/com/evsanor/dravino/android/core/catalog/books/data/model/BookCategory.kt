/*
 * Models a book category that can nest a parent category, filled by Gson from JSON and
 * Java-serializable; every field is optional and defaults to null.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BookCategory(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("slug")
    val slug: String? = null,

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("parent")
    val parent: BookCategory? = null

) : Serializable {

    override fun toString(): String {
        // Joins the fields with dots and appends the parent's own string last, or "null" when
        // there is no parent.
        return "$id.$name.$slug.$count.${parent?.toString()}"
    }

    companion object {
        private fun createFromString(categoryString: String): BookCategory {
            val args = categoryString.split('.')

            return with(args) {
                // Exactly five parts are needed: "3.Art.art.9.null" yields a parent of
                // BookCategory() parsed from "null", while a nested parent's extra dots push the
                // count past five.
                if (size == 5) {
                    BookCategory(
                        id = this[0].toIntOrNull(),
                        name = this[1],
                        slug = this[2],
                        count = this[3].toIntOrNull(),

                        parent = createFromString(this[4])
                    )
                } else {
                    BookCategory()
                }
            }
        }
    }
}
