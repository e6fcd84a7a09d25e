/*
 * Holds an issue string and a non-null Service together as one value.
 */
package com.evsanor.dravino.android.radio.model

import com.evsanor.dravino.android.core.Service

data class IssueBuyingRequest(val issueString: String, val service: Service)
