/*
 * Says whether a newspaper is a favorite, gives its title, and says whether to notify.
 */
package com.evsanor.dravino.android.publications.model

data class FavoriteStatus(
    val isFavorite: Boolean,
    val newspaperTitle: String,
    val showNotification: Boolean
)
