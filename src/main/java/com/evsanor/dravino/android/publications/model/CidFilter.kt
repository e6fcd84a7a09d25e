/*
 * Selects publications by all, main, or a single cid; Gson reads and writes it through
 * CidFilterCodec.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(CidFilterCodec::class)
sealed class CidFilter {
    fun asCid(): Cid? = this as? Cid
    object All : CidFilter()
    object Main : CidFilter()
    data class Cid(val cid: String) : CidFilter()
}
