/*
 * Holds an issue's numeric id, content id and publication date.
 */
package com.evsanor.dravino.android.core.onboarding.model

import java.util.Date

data class Issue(
    val id: Int,
    val cid: String,
    val date: Date
)
