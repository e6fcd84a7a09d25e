/*
 * Gson model of the page list whose entries drive book search.
 */
package com.evsanor.dravino.android.publications.books.drm

import com.google.gson.annotations.SerializedName

data class Manifest(@SerializedName("fp:pageListPositionList") val pageListPositionList: List<PageListPosition>)
