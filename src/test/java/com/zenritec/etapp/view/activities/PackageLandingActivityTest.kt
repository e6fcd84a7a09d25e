package com.zenritec.etapp.view.activities

import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.evsanor.dravino.android.testing.ReaderServerRule
import co.minotix.eltiempo.testing.ManifestFirebase
import com.squareup.picasso.PicassoProvider
import com.zenritec.etapp.R
import com.zenritec.etapp.data.data.models.realm.IdentityComplete
import com.zenritec.etapp.data.data.models.realm.UserInfoSubs
import com.zenritec.etapp.view.customviews.InputFormInvoice
import com.zenritec.etapp.view.customviews.InputFormInvoiceSpinner
import com.zenritec.etapp.view.fragments.PackageLandingStep2Fragment
import com.zenritec.etapp.view.session.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The legacy purchase form, package list -> invoice data -> billing, against the stand-in of its user and
 * site services (stubs/server at the form's settings user_service_url / site_url).
 */
@RunWith(RobolectricTestRunner::class)
class PackageLandingActivityTest {

    @get:Rule
    val server = ReaderServerRule()

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Firebase starts as at process start, from the manifest's provider and the project values in res.
        ManifestFirebase.start()
        // What the OS does for the manifest's Picasso provider (Robolectric installs no manifest providers).
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /** Opens the form as the manifest's activity, takes the first package, fills the invoice step and submits it. */
    private fun submit(phone: String): Pair<PackageLandingActivity, PackageLandingStep2Fragment> {
        SessionManager(context).saveInfoUser(UserInfoSubs(IdentityComplete(id = "1", firstName = "Ana", lastName = "Lector",
            username = "reader", email = "reader@localhost", status = "active", uid = "u-1", registerDate = 0L,
            subdomain = "", jwtToken = "jwt", accessToken = "reader@localhost", subscription = null, cookiePolicy = true)))
        val activity = Robolectric.buildActivity(PackageLandingActivity::class.java).setup().get()

        ReaderServerRule.await("the packages") { activity.packageSelected != null }
        assertEquals("et.digital.monthly", activity.packageSelected!!.idAndroid)
        val next = activity.findViewById<View>(R.id.package_landing_fab_next)
        next.performClick()
        ReaderServerRule.await("the user's data") { activity.findViewById<InputFormInvoice?>(R.id.input_form_name)?.text == "Ana" }

        activity.findViewById<InputFormInvoice>(R.id.input_form_name).setText("Ana María")
        activity.findViewById<InputFormInvoiceSpinner>(R.id.input_form_document).setText("1020304050")
        activity.findViewById<InputFormInvoiceSpinner>(R.id.input_form_phone).setText(phone)
        activity.findViewById<InputFormInvoice>(R.id.input_form_email).setText("ana@example.com")
        for (id in listOf(R.id.input_form_check_terms, R.id.input_form_check_terms_data)) {
            activity.findViewById<View>(id).findViewById<CheckBox>(R.id.input_form_invoice_check).isChecked = true
        }
        next.performClick()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<PackageLandingStep2Fragment>().single()
    }

    @Test
    fun theInvoiceDataIsSavedThenTheStoreAnswersUnpaid() {
        val (activity, form) = submit(phone = "3001234567")

        ReaderServerRule.await("the store's answer") { form.viewModel.buyCompleteLiveData.value == false }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container_progress).visibility)
        // No purchase finished: no thank-you page, the back button stays.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container_thank_you_page).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.package_landing_button_back).visibility)
        // The user service kept what the form sent.
        form.viewModel.userData.value = null
        form.viewModel.getAllData()
        ReaderServerRule.await("the saved data") { form.viewModel.userData.value != null }
        assertEquals("Ana María", form.viewModel.userData.value!!.data.firstName)
        assertEquals("3001234567", form.viewModel.userData.value!!.data.telefono)
        assertEquals("ana@example.com", form.viewModel.userData.value!!.data.email)
    }

    @Test
    fun aPhoneTheServiceRefusesStopsTheFormBeforeBilling() {
        // 11 digits pass the form's own check; the user service takes 7 to 10.
        val (_, form) = submit(phone = "30012345678")

        ReaderServerRule.await("the refusal") { form.viewModel.errorData.value != null }
        assertNull(form.viewModel.buyCompleteLiveData.value)
        assertNull(form.viewModel.updateDataUser.value)
    }
}
