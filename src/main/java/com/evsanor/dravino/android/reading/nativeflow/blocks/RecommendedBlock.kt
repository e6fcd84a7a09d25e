/*
 * Builds a flow block of view type 14 from JSON. Its token comes from "token" and its onboarding
 * status from "data.onboardingStatus".
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

class RecommendedBlock(json: JsonObject) : FlowBlock {
    private val tokenValue: String? = JsonHelper.getAsString(json, "token")
    var status: Status = Status.NotCompleted

    /**
     * The init block picks a status by ordinal, so reordering these entries changes how stored
     * numbers map to statuses.
     */
    enum class Status {
        NotCompleted,
        Completed,
        Canceled
    }

    init {
        val statusInt = JsonHelper.getAsInt(json, "data.onboardingStatus")
        // Unknown status values fall back to NotCompleted
        val index = if (statusInt < 0 || statusInt > 2) 0 else statusInt
        status = Status.values()[index]
    }

    override val itemId: Long
        get() = hashCode().toLong()
    override val token: String?
        get() = tokenValue
    override val type: Int
        get() = 14
}
