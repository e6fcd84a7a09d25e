/*
 * Groups a titled list of regions; search results may carry one.
 */
package com.evsanor.dravino.android.publications.model

data class RegionsInfo(val title: String, val regions: List<Region>)
