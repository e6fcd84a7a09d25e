/*
 * Checks PackageLandingStep2ViewModel.checkChangesToUpdate, which compares the invoice form's map
 * with the user data already loaded and returns a pair of flags for the parts that changed. The
 * view model is built on a real Activity and on a Retrofit UserDataApi with a local base URL; only
 * the comparison is invoked.
 */
package com.zenritec.etapp.viewmodels

import android.app.Activity
import co.minotix.eltiempo.testing.ManifestFirebase
import com.zenritec.etapp.core.services.responses.DataUserResponse
import com.zenritec.etapp.data.services.api.UserDataApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class PackageLandingStep2ViewModelTest {

    private fun viewModel(): PackageLandingStep2ViewModel {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Firebase starts as at process start, from the manifest's provider and the project values in res.
        ManifestFirebase.start()
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(UserDataApi::class.java)
        return PackageLandingStep2ViewModel(activity, api)
    }

    private fun form(email: String = "ana@example.com", phone: String = "3001234567") = mapOf(
        "document" to "AB123", "document_type_id" to "2", "first_name" to "Ana", "last_name" to "Ruiz",
        "telefono" to phone, "phone_code" to "57", "email" to email
    )


    @Test
    fun onlyTheChangedPartsAreSent() {
        val vm = viewModel()
        // The loaded data holds the document type and phone code as numbers, and the document and
        // email in a different case from the form's values.
        vm.userData.value = DataUserResponse().apply {
            data.firstName = "Ana"; data.lastName = "Ruiz"; data.document = "ab123"; data.documentTypeId = 2
            data.email = "Ana@Example.com"; data.telefono = "3001234567"; data.phoneCode = 57
        }

        // Equal values give (false, false) even though "ab123" differs from "AB123" and the emails
        // differ in case, and the numeric fields match their strings. A new email sets only the
        // second flag, and a new phone sets only the first.
        assertEquals(Pair(false, false), vm.checkChangesToUpdate(form()))
        assertEquals(Pair(false, true), vm.checkChangesToUpdate(form(email = "ana@other.com")))
        assertEquals(Pair(true, false), vm.checkChangesToUpdate(form(phone = "3007654321")))
    }
}
