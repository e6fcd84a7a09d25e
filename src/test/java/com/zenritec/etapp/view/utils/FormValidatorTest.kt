package com.zenritec.etapp.view.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormValidatorTest {

    @Test
    fun namesTakeLettersAccentsAndSpacesOnly() {
        assertTrue(FormValidator.checkValidName("María José"))
        assertFalse(FormValidator.checkValidName("Ana1"))
        assertFalse(FormValidator.checkValidName("   "))
    }

    @Test
    fun documentNumbersFollowTheirInputType() {
        assertTrue(FormValidator.checkIfOnlyNumbers("1020304050"))
        assertFalse(FormValidator.checkIfOnlyNumbers("10.203"))
        assertTrue(FormValidator.checkIfOnlyAlphanumeric("AB12345"))
        assertFalse(FormValidator.checkIfOnlyAlphanumeric("AB-12345"))
    }

    @Test
    fun phonesAndEmails() {
        assertTrue(FormValidator.checkIfValidPhoneNumber("3001234567"))
        assertTrue(FormValidator.checkIfValidPhoneNumber("+573001234567"))
        assertFalse(FormValidator.checkIfValidPhoneNumber("12345"))
        assertTrue(FormValidator.isValidEmail("ana@example.com"))
        assertFalse(FormValidator.isValidEmail("ana@"))
    }
}
