/*
 * Pairs a search text with the PublicationService sorting to apply.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.onboarding.net.PublicationService

data class PublicationsSearchQuery(val text: String, val sorting: PublicationService.Sorting)
