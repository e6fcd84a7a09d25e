/*
 * A Gson-mapped publisher record where only id is required; name and description may be missing.
 */
package com.evsanor.dravino.android.core.catalog.books.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable, which its Int and String fields also support.
 */
data class BookPublisher(
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "name") val name: String? = null,
    @SerializedName(value = "description") val description: String? = null,
) : Serializable
