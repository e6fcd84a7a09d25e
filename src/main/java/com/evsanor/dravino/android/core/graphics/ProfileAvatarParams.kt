package com.evsanor.dravino.android.core.graphics

import com.evsanor.dravino.android.core.Service

/** The URL of a user's profile photo at a size. */
object ProfileAvatarParams {

    /**
     * The service's profile photo URL asking for a size x size image, e.g. "/p.jpg" at 200 gives
     * "/p.jpg?width=200&height=200"; null when the user has no photo.
     */
    @JvmStatic
    fun getAvatarUrl(service: Service, size: Int): String? {
        val photoUrl = service.profilePhotoUrl
        if (photoUrl.isNullOrEmpty()) return null
        val separator = if (photoUrl.contains("?")) "&" else "?"
        return "$photoUrl${separator}width=$size&height=$size"
    }
}
