/*
 * Gson model holding a single boolean, serialized under the key isSample.
 */
package com.evsanor.dravino.android.core.repository.model

import com.google.gson.annotations.SerializedName

data class PutMyLibraryItem(@SerializedName("isSample") val isSample: Boolean)
