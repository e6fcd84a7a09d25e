package com.zenritec.etapp.data.data.models

import com.google.gson.annotations.SerializedName

/**
 * The subscription object of a user identity; SessionManager stores its publication, type and
 * Piano flag. Gson fills it by the JSON names below.
 */
data class Subscription(
    @SerializedName("publicacion")
    val publicacion: String? = null,
    @SerializedName("tipo_suscripcion")
    val tipoSuscripcion: String? = null,
    @SerializedName("suscripcion_piano")
    val suscripcionPiano: Boolean? = null
)
