/*
 * Grid or list layout, read from JSON as "grid" or "list".
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Mode {
    @SerializedName("grid")
    Grid,

    @SerializedName("list")
    List
}
