package com.zenritec.etapp.viewmodels

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.zenritec.etapp.core.services.responses.DataUserResponse
import com.zenritec.etapp.core.tracking.TrackerManager
import com.zenritec.etapp.data.service.responses.DataTokens
import com.zenritec.etapp.data.services.api.UserDataApi
import com.zenritec.etapp.data.services.responses.CountriesResponse
import com.zenritec.etapp.data.services.responses.DocumentsTypesResponse
import com.zenritec.etapp.data.services.responses.PackagesData
import com.zenritec.etapp.data.services.responses.UpdateDataUserResponse
import com.zenritec.etapp.view.session.SessionManager
import com.zenritec.etapp.view.utils.isTabletDevice
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.inject.Inject

/**
 * The invoice step of the legacy purchase form: loads the user's data and the countries and
 * document types, saves what the user changed, then buys the selected package in the store and
 * registers the purchase with the user service.
 */
class PackageLandingStep2ViewModel @Inject constructor(
    private val activity: Activity,
    private val api: UserDataApi
) : PurchasesUpdatedListener {

    val sh = SessionManager(activity)
    val trackerManager: TrackerManager = TrackerManager.initialize(activity, activity)

    val countriesData = MutableLiveData<CountriesResponse?>()
    val documentsData = MutableLiveData<DocumentsTypesResponse?>()
    val userData = MutableLiveData<DataUserResponse?>()
    /** Any failed call; the form re-enables its button. */
    val errorData = MutableLiveData<Throwable?>()
    /** A data update the service refused, with the field error to show. */
    val errorUpdateUser = MutableLiveData<UpdateDataUserResponse?>()
    val progressLiveData = MutableLiveData<Boolean>()
    /** false when the purchase did not complete (cancelled, failed or billing unavailable). */
    val buyCompleteLiveData = MutableLiveData<Boolean>()
    /** true once every changed part of the user's data is saved. */
    val updateDataUser = MutableLiveData<Boolean?>()
    /** The renewed tokens after the purchase is registered, or null when registering failed. */
    val finishFlowSubscribe = MutableLiveData<DataTokens?>()
    /** The store order id of a completed purchase, or null when the store flow failed. */
    val finishFlowStore = MutableLiveData<String?>()

    var documentTypeSelected: DocumentsTypesResponse.Data.Document? = null
    var countrySelected: CountriesResponse.Country? = null
    var packageSelected: PackagesData? = null

    private var billingClient: BillingClient? = null

    private val authorization: String
        get() = "Bearer " + (sh.getAccessTokenUser() ?: "")

    fun getAllData() {
        api.getCountries().enqueue(callback { countriesData.value = it })
        api.getDocumentTypes().enqueue(callback { documentsData.value = it })
        api.getUserData(authorization).enqueue(callback { user ->
            userData.value = user
        })
    }

    /**
     * Compares the form with the data loaded from the service: first whether any name, document
     * or phone field changed, then whether the email changed. Before the user's data arrives
     * everything counts as changed.
     */
    fun checkChangesToUpdate(mapData: Map<String, String>): Pair<Boolean, Boolean> {
        val user = userData.value?.data ?: return Pair(true, true)
        val changeNames = mapData["first_name"] != user.firstName ||
                mapData["last_name"] != user.lastName ||
                mapData["document"] != (user.document ?: "").uppercase() ||
                mapData["document_type_id"] != user.documentTypeId.toString() ||
                mapData["telefono"] != user.telefono ||
                mapData["phone_code"] != user.phoneCode.toString()
        val changeEmail = !mapData["email"].equals(user.email, ignoreCase = true)
        return Pair(changeNames, changeEmail)
    }

    fun sendUpdateData(mapData: Map<String, String>) {
        update(api.updateUserData(authorization, mapData.filterKeys { it != "email" })) { updateDataUser.value = true }
    }

    fun sendUpdateEmail(mapData: Map<String, String>) {
        update(api.updateUserEmail(authorization, mapOf("email" to (mapData["email"] ?: "")))) { updateDataUser.value = true }
    }

    /** The email is saved only after the rest of the data is saved. */
    fun sendUpdateDataAndEmail(mapData: Map<String, String>) {
        update(api.updateUserData(authorization, mapData.filterKeys { it != "email" })) { sendUpdateEmail(mapData) }
    }

    /**
     * Buys packageSelected's store product for this device type (phone or tablet). A store that
     * is unavailable, a product it does not know, a cancel or a failure all end unpaid.
     */
    fun initFlowBilling() {
        val selected = packageSelected ?: return
        val productId = if (isTabletDevice(activity)) selected.idAndroidTablet else selected.idAndroid
        progressLiveData.value = true
        val client = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    activity.runOnUiThread { storeFailed() }
                    return
                }
                val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )).build()
                client.queryProductDetailsAsync(params) { result, details ->
                    val product = details.productDetailsList.firstOrNull()
                    val offer = product?.subscriptionOfferDetails?.firstOrNull()
                    activity.runOnUiThread {
                        if (result.responseCode != BillingClient.BillingResponseCode.OK || product == null || offer == null) {
                            storeFailed()
                        } else {
                            val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(product)
                                    .setOfferToken(offer.offerToken)
                                    .build()
                            )).build()
                            if (client.launchBillingFlow(activity, flow).responseCode != BillingClient.BillingResponseCode.OK) storeFailed()
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        activity.runOnUiThread {
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchase == null) {
                storeFailed()
            } else {
                finishFlowStore.value = purchase.orderId ?: purchase.purchaseToken
                registerPurchase(purchase)
            }
        }
    }

    private fun registerPurchase(purchase: Purchase) {
        val selected = packageSelected
        val body = mapOf(
            "purchase_token" to purchase.purchaseToken,
            "product_id" to (purchase.products.firstOrNull() ?: ""),
            "piano_term_id" to (if (isTabletDevice(activity)) selected?.pianoTermIdAndroidTablet else selected?.pianoTermIdAndroidMovil).orEmpty(),
            "piano_id" to (sh.getPianoId() ?: "")
        )
        api.registerSubscription(authorization, body).enqueue(object : Callback<DataTokens> {
            override fun onResponse(call: Call<DataTokens>, response: Response<DataTokens>) {
                endBilling()
                finishFlowSubscribe.value = if (response.isSuccessful) response.body() else null
            }

            override fun onFailure(call: Call<DataTokens>, t: Throwable) {
                endBilling()
                finishFlowSubscribe.value = null
            }
        })
    }

    private fun storeFailed() {
        endBilling()
        finishFlowStore.value = null
        buyCompleteLiveData.value = false
        errorData.value = IllegalStateException("The store purchase did not complete")
    }

    private fun endBilling() {
        progressLiveData.value = false
        billingClient?.endConnection()
        billingClient = null
    }

    /** Shows progress while the update runs; a refused update is reported with its error body. */
    private fun update(call: Call<UpdateDataUserResponse>, onSaved: () -> Unit) {
        progressLiveData.value = true
        call.enqueue(object : Callback<UpdateDataUserResponse> {
            override fun onResponse(call: Call<UpdateDataUserResponse>, response: Response<UpdateDataUserResponse>) {
                progressLiveData.value = false
                val body = response.body()
                if (response.isSuccessful && body != null && body.error == null) {
                    onSaved()
                } else {
                    errorUpdateUser.value = body
                    errorData.value = IllegalStateException("User data update refused: " + response.code())
                }
            }

            override fun onFailure(call: Call<UpdateDataUserResponse>, t: Throwable) {
                progressLiveData.value = false
                errorData.value = t
            }
        })
    }

    private fun <T> callback(onLoaded: (T) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) onLoaded(body)
            else errorData.value = IllegalStateException("Request failed: " + response.code())
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            errorData.value = t
        }
    }
}
