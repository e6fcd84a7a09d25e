/*
 * Gson maps each JSON key named in @SerializedName onto a read-only property of a package offer.
 * Serializable lets the whole object, including isSelected, go through Java serialization. Prices
 * and amounts arrive as strings, so any arithmetic or sorting on them has to parse them first.
 */
package com.zenritec.etapp.data.services.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills these properties by reflection, so a key missing from the JSON can leave a String
 * declared non-null holding null at runtime, and a missing Int reads as 0.
 */
data class PackagesData(
    @SerializedName("activarSoloColombia")
    val activarSoloColombia: Int,
    @SerializedName("codigoproductosap")
    val codigoproductosap: String,
    @SerializedName("descripcion")
    val descripcion: String,
    @SerializedName("descriptionTextApp")
    val descriptionTextApp: String,
    @SerializedName("idAndroid")
    val idAndroid: String,
    @SerializedName("idAndroidTablet")
    val idAndroidTablet: String,
    @SerializedName("idIOS")
    val idIOS: String,
    @SerializedName("idIOSTablet")
    val idIOSTablet: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("mensaje")
    val mensaje: String,
    @SerializedName("moneda")
    val moneda: String,
    @SerializedName("periodicidadFactura")
    val periodicidadFactura: String,
    @SerializedName("pianoTermIdAndroidMovil")
    val pianoTermIdAndroidMovil: String,
    @SerializedName("pianoTermIdAndroidTablet")
    val pianoTermIdAndroidTablet: String,
    @SerializedName("pianoTermIdIpad")
    val pianoTermIdIpad: String,
    @SerializedName("pianoTermIdIphone")
    val pianoTermIdIphone: String,
    @SerializedName("precionosuscrip")
    val precionosuscrip: String,
    @SerializedName("preciosuscripto")
    val preciosuscripto: String,
    @SerializedName("productoErpId")
    val productoErpId: String,
    @SerializedName("promocion")
    val promocion: Int,
    @SerializedName("titulo")
    val titulo: String,
    @SerializedName("urlImagen")
    val urlImagen: String,
    @SerializedName("valorBase")
    val valorBase: String,
    @SerializedName("valorDescuento")
    val valorDescuento: String,
    @SerializedName("valorIva")
    val valorIva: String,
    @SerializedName("valorNeto")
    val valorNeto: String,
    @SerializedName("valorpromocion")
    val valorpromocion: String,
    @SerializedName("precioFull")
    val precioFull: String
) : Serializable {
    // UI selection state; not part of equals/hashCode/copy
    var isSelected: Boolean = false
}
