/*
 * Value event for a manual sign-in; its service may be null.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.Service

data class ManualSignInEvent(val service: Service?)
