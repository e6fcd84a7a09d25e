/*
 * Sends app analytics through Firebase Analytics: screen views, menu and onboarding clicks, the
 * standard ecommerce events for subscription packages, and a user-type property. initialize must
 * run before anything that reads the lateinit analytics field; an earlier call throws
 * UninitializedPropertyAccessException. Click and ecommerce methods build a key-value map and pass
 * it to logEventAnalytics, which turns it into a Bundle through createBundle before logging.
 * Screen views build their Bundle directly. Ecommerce events share item Bundles built from
 * PackagesData, and free-text labels go through unAccent before they are sent.
 */
package com.zenritec.etapp.core.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.zenritec.etapp.data.services.responses.PackagesData
import com.zenritec.etapp.view.session.SessionManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.Normalizer
import javax.inject.Singleton

@Singleton
object TrackerManager {
    /**
     * screen() compares its raw argument against this name and logs nothing when they match.
     */
    const val SCREEN_NAME_ARTICLE_DETAIL = "Detalle_Articulo"

    const val SCREEN_NAME_ERROR_APP = "Error_app"
    const val SCREEN_NAME_PACKAGES = "Landing_Paquetes"
    const val SCREEN_NAME_PAYMENT_FORM_VIEW = "Vista_Formulario_Pago"
    const val SCREEN_NAME_FRONT_PAGE = "Portada"

    const val SCREEN_NAME_NA = ""


    /**
     * Set only by initialize. Every logEvent and setUserProperty call below goes through it, so it
     * must be initialized first.
     */
    private lateinit var analytics: FirebaseAnalytics

    private lateinit var sessionManager: SessionManager

    /**
     * Replaces both lateinit fields on each call and returns the same object so a caller can chain
     * a logging call onto it.
     */
    fun initialize(context: Context, activity: Activity): TrackerManager {
        analytics = FirebaseAnalytics.getInstance(context)
        sessionManager = SessionManager(context)

        return this

    }

    /**
     * Logs a screen_view event whose screen_name is the argument, with the three section slugs
     * below swapped for their report names. For example, "mundo" is sent as "Internacional", while
     * any other value such as "deportes" is sent unchanged.
     */
    fun screen(screenName: String) {
        var screenNameCorrect = screenName

        // Section slugs are reported under their analytics screen names
        when (screenNameCorrect) {
            "mundo" -> {
                screenNameCorrect = "Internacional"
            }
            "colombia" -> {
                screenNameCorrect = "Nacion"
            }
            "mundial-qatar-2022" -> {
                screenNameCorrect = "Mundial_Qatar_2022"
            }
        }

        // The check uses the original argument, not the mapped one. This is harmless because none
        // of the mapped slugs equals the article-detail name.
        if(screenName != SCREEN_NAME_ARTICLE_DETAIL) {
            val bundle = Bundle()
            bundle.putString("screen_name", screenNameCorrect)

            analytics.logEvent("screen_view", bundle)
        }
    }

    /**
     * Converts the params through createBundle, so only the value types it accepts reach the
     * event, and an empty map logs the event with no parameters.
     */
    private fun logEventAnalytics(screenName: String, eventName: String, params: MutableMap<String, Any?> = mutableMapOf()) {
        analytics.logEvent(eventName, createBundle(params))
    }

    /**
     * Only Int, String, Boolean, Double and ArrayList values are copied into the Bundle. Any other
     * type, and any null value, is dropped without notice. A Long put in the params map never
     * reaches the logged event.
     */
    private fun createBundle(values: MutableMap<String, Any?>): Bundle {
        // Each entry matches at most one of the type checks below, because the types are disjoint.
        // For example, TAX 0 in the purchase map is an Int and goes through putInt.
        val bundle = Bundle()
        values.entries.forEach {
            if (it.value is Int) {
                bundle.putInt(it.key, it.value as Int)
            }
            if (it.value is String) {
                bundle.putString(it.key, it.value as String)
            }
            if (it.value is Boolean) {
                bundle.putBoolean(it.key, it.value as Boolean)
            }
            if (it.value is Double) {
                bundle.putDouble(it.key, it.value as Double)
            }
            // Item lists are ArrayList<Bundle>, and Bundle is Parcelable, so they pass through
            // this cast intact with their nested values, including Long entries.
            if (it.value is ArrayList<*>) {
                bundle.putParcelableArrayList(it.key, it.value as ArrayList<out Parcelable>)
            }
        }
        return bundle
    }


    /**
     * Logs the logo-click event with no parameters.
     */
    fun onClickLogoApp() {
        val screenName = SCREEN_NAME_FRONT_PAGE
        val eventName = "Clic_Logo_ET"

        logEventAnalytics(
            screenName,
            eventName
        )
    }

    /**
     * Sends the tab label under the key "Menu" after stripping accents, so "Configuración" is sent
     * as "Configuracion".
     */
    fun onTabSelectedMenuBottom(menu: String) {
        val screenName = SCREEN_NAME_FRONT_PAGE
        val eventName = "Clic_Menu_Opciones_App"

        logEventAnalytics(
            screenName,
            eventName,
            mutableMapOf("Menu" to menu.unAccent())
        )

    }

    /**
     * Same shape as onTabSelectedMenuBottom, but for the subscribe option of the bottom menu,
     * under its own event name.
     */
    fun onTabSelectedMenuBottomOptionSubscribe(menu: String) {
        val screenName = SCREEN_NAME_FRONT_PAGE
        val eventName = "Clic_Suscribete_Menu"

        logEventAnalytics(
            screenName,
            eventName,
            mutableMapOf("Menu" to menu.unAccent())
        )

    }

    /**
     * Logs the same screen_view shape as screen(), but with a fixed name that skips the slug
     * mapping and the article-detail check.
     */
    fun setScreenErrorMessage() {
        val bundle = Bundle()
        bundle.putString("screen_name", SCREEN_NAME_ERROR_APP)
        analytics.logEvent("screen_view", bundle)
    }

    /**
     * Sends the de-accented section label under "Menu" for a click in the sections menu.
     */
    fun onClickSections(menu: String) {
        val screenName = SCREEN_NAME_FRONT_PAGE
        val eventName = "Clic_Menu_Secciones"

        logEventAnalytics(
            screenName,
            eventName,
            mutableMapOf("Menu" to menu.unAccent())
        )
    }

    /**
     * Sends the de-accented label under "Menu" for a click in the configuration menu.
     */
    fun onClickConfig(menu: String) {
        val screenName = SCREEN_NAME_FRONT_PAGE
        val eventName = "Clic_Menu_Configuracion"

        logEventAnalytics(
            screenName,
            eventName,
            mutableMapOf("Menu" to menu.unAccent())
        )
    }

    /**
     * Sends the de-accented button text under "Clic_Boton".
     */
    fun onClickOnBoarding(button: String) {
        val screenName = SCREEN_NAME_FRONT_PAGE
        val eventName = "Clic_Bienvenida_App"

        logEventAnalytics(
            screenName,
            eventName,
            mutableMapOf("Clic_Boton" to button.unAccent())
        )
    }

    /**
     * Returns at once when pianoId or packageSelected is null. Otherwise it builds a parameter map
     * for the package, choosing tablet or mobile term ids by isTablet.
     */
    fun log5A(mapTagAnalytics: MutableMap<String, Any>?, pianoId: String?, packageSelected: PackagesData?, isTablet: Boolean) {
        pianoId?:return
        packageSelected?:return
        // A non-null map must hold a String under "Piano_Ubicacion_Paywall", or the cast throws. A
        // null map falls back to the package-landing label.
        val entryPointPaywall = if (mapTagAnalytics != null) {
            mapTagAnalytics["Piano_Ubicacion_Paywall"] as String
        } else {
            "Landing de Paquetes"
        }

        val paramsPianoEvent5A = mutableMapOf<String, Any?>(
            "Piano_Ubicacion_Paywall" to entryPointPaywall,
            "Piano_Nombre_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_ID_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_Nombre_SAP" to packageSelected.productoErpId
        )
        // This removes the key from the caller's own map, so the caller no longer sees it after
        // the call, and the remaining entries overwrite any matching keys already in the local
        // map.
        mapTagAnalytics?.let {
            mapTagAnalytics.remove("Piano_Ubicacion_Paywall")
            paramsPianoEvent5A.putAll(mapTagAnalytics)
        }
    }

    /**
     * Same null guards and paywall-location rule as log5A. The map adds the purchase step
     * "state2", the offer id, the description, the period and the price. The period field is used
     * for both Periodo and Duracion.
     */
    fun log5B(mapTagAnalytics: MutableMap<String, Any>?, pianoId: String?, packageSelected: PackagesData?, isTablet: Boolean) {
        pianoId?:return
        packageSelected?:return
        val entryPointPaywall = if (mapTagAnalytics != null) {
            mapTagAnalytics["Piano_Ubicacion_Paywall"] as String
        } else {
            "Landing de Paquetes"
        }

        // The term name and term id keys both take the same term-id field, chosen by isTablet.
        val paramsPianoEvent5B = mutableMapOf<String, Any?>(
            "Piano_Pasos_dela_Compra" to "state2",
            "Piano_Ubicacion_Paywall" to entryPointPaywall,
            "Piano_Nombre_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_ID_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_Nombre_SAP" to packageSelected.productoErpId,
            "Piano_ID_Oferta" to
                    if(isTablet) { packageSelected.idAndroidTablet } else { packageSelected.idAndroid },
            "Piano_Descripcion_SAP" to packageSelected.descripcion,
            "Piano_Periodo" to packageSelected.periodicidadFactura,
            "Piano_Precio" to packageSelected.valorNeto,
            "Piano_Duracion" to packageSelected.periodicidadFactura
        )
        // Mutates the caller's map in the same way as log5A before merging its remaining entries.
        mapTagAnalytics?.let {
            mapTagAnalytics.remove("Piano_Ubicacion_Paywall")
            paramsPianoEvent5B.putAll(mapTagAnalytics)
        }
    }

    /**
     * Logs one view_item_list event for the package landing, with one item Bundle per package. A
     * null or empty list logs nothing.
     */
    fun ecommerceProductsList(listPackagesData: List<PackagesData>?){
        // thisList keeps the caller's order, which sets the INDEX of each item.
        listPackagesData?.takeIf { it.isNotEmpty() }?.let { thisList ->
            var index = 0L
            val itemsList = ArrayList<Bundle>().apply {
                thisList.forEach {
                    add(Bundle().apply {
                        // The counter rises before it is stored, so indexes start at 1. Three
                        // packages get 1, 2 and 3.
                        index ++
                        putString(FirebaseAnalytics.Param.ITEM_ID, if(!it.pianoTermIdAndroidMovil.isNullOrEmpty()){it.pianoTermIdAndroidMovil} else {""})
                        putString(FirebaseAnalytics.Param.ITEM_NAME, if(!it.descripcion.isNullOrEmpty()){it.descripcion} else {""})
                        putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Estandar")
                        putString(FirebaseAnalytics.Param.ITEM_VARIANT, if(!it.periodicidadFactura.isNullOrEmpty()){it.periodicidadFactura} else {""})
                        putString(FirebaseAnalytics.Param.ITEM_BRAND, "Suscripcion Digital")
                        putDouble(FirebaseAnalytics.Param.PRICE, if(!it.valorNeto.isNullOrEmpty()){it.valorNeto.toDouble()} else {0.0})
                        // The index is a Long put straight into the item Bundle. It survives
                        // because createBundle only sees the surrounding ArrayList, not this
                        // entry.
                        putLong(FirebaseAnalytics.Param.INDEX, index)
                    })
                }
            }

            val screenName = ""
            // The list id and name below are the same constants used by the select_item event in
            // ecommerceSelectProduct.
            val eventName = FirebaseAnalytics.Event.VIEW_ITEM_LIST
            val params1 = mutableMapOf<String, Any?>(
                FirebaseAnalytics.Param.ITEM_LIST_ID to "L001",
                FirebaseAnalytics.Param.ITEM_LIST_NAME to "Landing Paquetes App",
                FirebaseAnalytics.Param.ITEMS to itemsList
            )
            logEventAnalytics(
                screenName,
                eventName,
                params = params1,
            )
        }

    }

    /**
     * Chooses events by ecommersEvent. The default "---", and any string other than the three
     * cases, logs nothing. A null pianoId or packageSelected returns before any work.
     */
    fun ecommerceSelectProduct(pianoId: String?, packageSelected: PackagesData?, ecommersEvent: String = "---") {
        pianoId?:return
        packageSelected?:return

        // One single-item list is shared by every event this call logs.
        val itemsList = paramsItemsPackagesList(packageSelected)

        // "package_select" logs three events in a fixed order: select_item, add_to_cart, then
        // begin_checkout. "remove_to_cart" logs remove_from_cart, and "form_ok" logs
        // add_payment_info.
        when(ecommersEvent){
            "package_select" -> {

                val screenName = ""
                val eventName = FirebaseAnalytics.Event.SELECT_ITEM
                val params1 = mutableMapOf<String, Any?>(
                    FirebaseAnalytics.Param.ITEM_LIST_ID to "L001",
                    FirebaseAnalytics.Param.ITEM_LIST_NAME to  "Landing Paquetes App",
                    FirebaseAnalytics.Param.ITEMS to itemsList,
                )
                logEventAnalytics(
                    screenName,
                    eventName,
                    params = params1,
                )


                // CURRENCY falls back to "" and VALUE to 0.0 when the package fields are null or
                // empty, and a non-numeric valorNeto throws here.
                val screenName2 = ""
                val eventName2 = FirebaseAnalytics.Event.ADD_TO_CART
                val params2 = mutableMapOf<String, Any?>(
                    FirebaseAnalytics.Param.CURRENCY to if(!packageSelected.moneda.isNullOrEmpty()){packageSelected.moneda} else {""},
                    FirebaseAnalytics.Param.VALUE to if(!packageSelected.valorNeto.isNullOrEmpty()){packageSelected.valorNeto.toDouble()}else{0.0},
                    FirebaseAnalytics.Param.COUPON to "",
                    FirebaseAnalytics.Param.ITEMS to itemsList
                )
                logEventAnalytics(
                    screenName2,
                    eventName2,
                    params = params2,
                )

                // Reuses screenName2 and the same currency, value and items as add_to_cart, so the
                // two events report identical amounts.
                val eventName3 = FirebaseAnalytics.Event.BEGIN_CHECKOUT
                val params3 = mutableMapOf<String, Any?>(
                    FirebaseAnalytics.Param.CURRENCY to if(!packageSelected.moneda.isNullOrEmpty()){packageSelected.moneda} else {""},
                    FirebaseAnalytics.Param.VALUE to if(!packageSelected.valorNeto.isNullOrEmpty()){packageSelected.valorNeto.toDouble()}else{0.0},
                    FirebaseAnalytics.Param.COUPON to "",
                    FirebaseAnalytics.Param.ITEMS to itemsList
                )
                logEventAnalytics(
                    screenName2,
                    eventName3,
                    params = params3,
                )
            }
            "remove_to_cart" -> {
                val screenName2 = ""
                val eventName2 = FirebaseAnalytics.Event.REMOVE_FROM_CART
                val params2 = mutableMapOf<String, Any?>(
                    FirebaseAnalytics.Param.CURRENCY to if(!packageSelected.moneda.isNullOrEmpty()){packageSelected.moneda} else {""},
                    FirebaseAnalytics.Param.VALUE to if(!packageSelected.valorNeto.isNullOrEmpty()){packageSelected.valorNeto.toDouble()}else{0.0},
                    FirebaseAnalytics.Param.ITEMS to itemsList
                )
                logEventAnalytics(
                    screenName2,
                    eventName2,
                    params = params2,
                )
            }
            "form_ok" -> {
                val screenName2 = ""
                val eventName2 = FirebaseAnalytics.Event.ADD_PAYMENT_INFO
                val params2 = mutableMapOf<String, Any?>(
                    FirebaseAnalytics.Param.CURRENCY to if(!packageSelected.moneda.isNullOrEmpty()){packageSelected.moneda} else {""},
                    FirebaseAnalytics.Param.ITEMS to itemsList,
                    FirebaseAnalytics.Param.VALUE to if(!packageSelected.valorNeto.isNullOrEmpty()){packageSelected.valorNeto.toDouble()}else{0.0},
                    FirebaseAnalytics.Param.COUPON to "",
                    FirebaseAnalytics.Param.PAYMENT_TYPE to ""
                )
                logEventAnalytics(
                    screenName2,
                    eventName2,
                    params = params2,
                )
            }
        }
    }

    /**
     * Logs one purchase event with orderId as the transaction id. Null pianoId or packageSelected
     * means nothing is logged.
     */
    fun ecommerceSelectProductPurchase(pianoId: String?, packageSelected: PackagesData?, orderId: String) {
        pianoId?:return
        packageSelected?:return

        val itemsList = paramsItemsPackagesList(packageSelected)

        val screenName2 = ""
        val eventName2 = FirebaseAnalytics.Event.PURCHASE
        // TAX and SHIPPING are Int zeros, so createBundle stores them with putInt.
        val params2 = mutableMapOf<String, Any?>(
            FirebaseAnalytics.Param.CURRENCY to if(!packageSelected.moneda.isNullOrEmpty()){packageSelected.moneda} else {""},
            FirebaseAnalytics.Param.VALUE to if(!packageSelected.valorNeto.isNullOrEmpty()){packageSelected.valorNeto.toDouble()}else{0.0},
            FirebaseAnalytics.Param.TRANSACTION_ID to orderId,
            FirebaseAnalytics.Param.AFFILIATION to "Google Play Store",
            FirebaseAnalytics.Param.TAX to 0,
            FirebaseAnalytics.Param.SHIPPING to 0,
            FirebaseAnalytics.Param.COUPON to "",
            FirebaseAnalytics.Param.ITEMS to itemsList
        )
        logEventAnalytics(
            screenName2,
            eventName2,
            params = params2,
        )
    }

    /**
     * Builds a one-element item list with the same fields as ecommerceProductsList, always using
     * the mobile term id even on tablets, and with no INDEX entry.
     */
    private fun paramsItemsPackagesList(packageSelected: PackagesData): ArrayList<Bundle> = ArrayList<Bundle>().apply {
        add(Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, if(!packageSelected.pianoTermIdAndroidMovil.isNullOrEmpty()){packageSelected.pianoTermIdAndroidMovil} else {""})
            putString(FirebaseAnalytics.Param.ITEM_NAME, if(!packageSelected.descripcion.isNullOrEmpty()){packageSelected.descripcion} else {""})
            putString(
                FirebaseAnalytics.Param.ITEM_CATEGORY, "Estandar")
            putString(
                FirebaseAnalytics.Param.ITEM_VARIANT, if(!packageSelected.periodicidadFactura.isNullOrEmpty()){packageSelected.periodicidadFactura} else {""})
            putString(
                FirebaseAnalytics.Param.ITEM_BRAND, "Suscripcion Digital"
            )
            putDouble(FirebaseAnalytics.Param.PRICE, if(!packageSelected.valorNeto.isNullOrEmpty()){packageSelected.valorNeto.toDouble()} else {0.0})
        })
    }

    /**
     * Same guards, paywall-location rule and package fields as log5B. It also records pianoId and
     * orderId, then logs a screen_view named "Transaccion_Exitosa" through screen().
     */
    fun log6A(mapTagAnalytics: MutableMap<String, Any>?, pianoId: String?, packageSelected: PackagesData?, isTablet: Boolean, orderId: String) {
        pianoId?:return
        packageSelected?:return
        val entryPointPaywall = if (mapTagAnalytics != null) {
            mapTagAnalytics["Piano_Ubicacion_Paywall"] as String
        } else {
            "Landing de Paquetes"
        }

        // pianoId is non-null here because of the guard above, so the user-id entry is always a
        // String.
        val paramsPianoEvent6A = mutableMapOf<String, Any?>(
            "Piano_User_ID" to pianoId,
            "Piano_Ubicacion_Paywall" to entryPointPaywall,
            "Piano_Nombre_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_ID_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_Nombre_SAP" to packageSelected.productoErpId,
            "Piano_ID_Oferta" to
                    if(isTablet) { packageSelected.idAndroidTablet } else { packageSelected.idAndroid },
            "Piano_Descripcion_SAP" to packageSelected.descripcion,
            "Piano_Periodo" to packageSelected.periodicidadFactura,
            "Piano_Precio" to packageSelected.valorNeto,
            "Piano_Duracion" to packageSelected.periodicidadFactura,
            "Piano_ID_Transaccion_APP" to orderId
        )
        // The caller's map loses its paywall-location key before its other entries are merged in.
        mapTagAnalytics?.let {
            mapTagAnalytics.remove("Piano_Ubicacion_Paywall")
            paramsPianoEvent6A.putAll(mapTagAnalytics)
        }

        // The name passes through screen() unmapped and is logged, since it is neither a section
        // slug nor the article-detail name.
        screen("Transaccion_Exitosa")
    }

    /**
     * Mirrors log6A without the transaction id, and ends by logging a screen_view named
     * "Transaccion_Fallida".
     */
    fun log6B(mapTagAnalytics: MutableMap<String, Any>?, pianoId: String?, packageSelected: PackagesData?, isTablet: Boolean) {
        pianoId?:return
        packageSelected?:return
        val entryPointPaywall = if (mapTagAnalytics != null) {
            mapTagAnalytics["Piano_Ubicacion_Paywall"] as String
        } else {
            "Landing de Paquetes"
        }

        val paramsPianoEvent6B = mutableMapOf<String, Any?>(
            "Piano_User_ID" to pianoId,
            "Piano_Ubicacion_Paywall" to entryPointPaywall,
            "Piano_Nombre_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_ID_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_Nombre_SAP" to packageSelected.productoErpId,
            "Piano_ID_Oferta" to
                    if(isTablet) { packageSelected.idAndroidTablet } else { packageSelected.idAndroid },
            "Piano_Descripcion_SAP" to packageSelected.descripcion,
            "Piano_Periodo" to packageSelected.periodicidadFactura,
            "Piano_Precio" to packageSelected.valorNeto,
            "Piano_Duracion" to packageSelected.periodicidadFactura
        )
        mapTagAnalytics?.let {
            mapTagAnalytics.remove("Piano_Ubicacion_Paywall")
            paramsPianoEvent6B.putAll(mapTagAnalytics)
        }

        // As in log6A, this is the only analytics call the method makes.
        screen("Transaccion_Fallida")
    }

    /**
     * Builds a map with the step "receipt", the user id and the package fields. It takes the same
     * null returns as the other log6 methods and mutates the caller's map the same way.
     */
    fun log6C(mapTagAnalytics: MutableMap<String, Any>?, pianoId: String?, packageSelected: PackagesData?, isTablet: Boolean) {
        pianoId?:return
        packageSelected?:return
        val entryPointPaywall = if (mapTagAnalytics != null) {
            mapTagAnalytics["Piano_Ubicacion_Paywall"] as String
        } else {
            "Landing de Paquetes"
        }

        // The keys and value sources match log6B, plus the purchase-step entry.
        val paramsPianoEvent6C = mutableMapOf<String, Any?>(
            "Piano_Pasos_dela_Compra" to "receipt",
            "Piano_User_ID" to pianoId,
            "Piano_Ubicacion_Paywall" to entryPointPaywall,
            "Piano_Nombre_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_ID_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_Nombre_SAP" to packageSelected.productoErpId,
            "Piano_ID_Oferta" to
                    if(isTablet) { packageSelected.idAndroidTablet } else { packageSelected.idAndroid },
            "Piano_Descripcion_SAP" to packageSelected.descripcion,
            "Piano_Periodo" to packageSelected.periodicidadFactura,
            "Piano_Precio" to packageSelected.valorNeto,
            "Piano_Duracion" to packageSelected.periodicidadFactura
        )
        mapTagAnalytics?.let {
            mapTagAnalytics.remove("Piano_Ubicacion_Paywall")
            paramsPianoEvent6C.putAll(mapTagAnalytics)
        }

    }

    /**
     * Has the same guards, map contents and caller-map mutation as log6C, including the "receipt"
     * step.
     */
    fun log6D(mapTagAnalytics: MutableMap<String, Any>?, pianoId: String?, packageSelected: PackagesData?, isTablet: Boolean) {
        pianoId?:return
        packageSelected?:return
        val entryPointPaywall = if (mapTagAnalytics != null) {
            mapTagAnalytics["Piano_Ubicacion_Paywall"] as String
        } else {
            "Landing de Paquetes"
        }

        val paramsPianoEvent6D = mutableMapOf<String, Any?>(
            "Piano_Pasos_dela_Compra" to "receipt",
            "Piano_User_ID" to pianoId,
            "Piano_Ubicacion_Paywall" to entryPointPaywall,
            "Piano_Nombre_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_ID_del_Termino" to
                    if(isTablet) { packageSelected.pianoTermIdAndroidTablet } else { packageSelected.pianoTermIdAndroidMovil },
            "Piano_Nombre_SAP" to packageSelected.productoErpId,
            "Piano_ID_Oferta" to
                    if(isTablet) { packageSelected.idAndroidTablet } else { packageSelected.idAndroid },
            "Piano_Descripcion_SAP" to packageSelected.descripcion,
            "Piano_Periodo" to packageSelected.periodicidadFactura,
            "Piano_Precio" to packageSelected.valorNeto,
            "Piano_Duracion" to packageSelected.periodicidadFactura
        )
        mapTagAnalytics?.let {
            mapTagAnalytics.remove("Piano_Ubicacion_Paywall")
            paramsPianoEvent6D.putAll(mapTagAnalytics)
        }

    }

    /**
     * Sets the "tipo_Usuario" user property, which applies to later events rather than being an
     * event itself.
     */
    fun validateUserSession(suscription: Boolean, suscriptionType: String?) {
        var tipoUsuario = "registrado"

        // With no subscription, or a null or empty type, the value stays "registrado". An unknown
        // code such as "XX" with suscription true also stays "registrado".
        if(suscription && !suscriptionType.isNullOrEmpty()) {
            when (suscriptionType) {
                "DS" -> tipoUsuario = "suscriptor-digital"
                "IG" -> tipoUsuario = "suscriptor-impreso"
                "DS-PRO" -> tipoUsuario = "suscriptor-digital-pro"
            }

        }
        // This runs on every call, so a later call overwrites the property set by an earlier one.
        analytics.setUserProperty("tipo_Usuario", tipoUsuario)
    }

    /**
     * Declared inside the object, so it is only reachable where TrackerManager is the receiver
     * scope, as in the click methods above.
     */
    fun CharSequence.unAccent(): String {
        // NFD splits an accented letter into its base letter plus a combining mark. For example,
        // "é" becomes "e" followed by an acute accent mark.
        val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
        // Removes every run of combining marks, so "Política" becomes "Politica" and "ñ" becomes
        // "n". Letters without marks are left unchanged.
        return "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(temp, "")
    }
}
