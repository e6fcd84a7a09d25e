/*
 * Value event carrying a newspaper; equality follows the newspaper's own equality.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.Newspaper

data class PublicationFavoriteChanged(val newspaper: Newspaper)
