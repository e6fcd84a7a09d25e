package com.evsanor.dravino.android.core.onboarding.net

/** Paging of the onboarding online services: each page asks for [limit] entries. */
data class ServiceOptions(val limit: Int)
