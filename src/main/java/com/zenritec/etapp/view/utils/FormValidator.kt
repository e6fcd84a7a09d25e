package com.zenritec.etapp.view.utils

import android.util.Patterns

/**
 * Field rules of the invoice form.
 */
object FormValidator {
    private val NAME = Regex("[A-Za-zÀ-ÖØ-öø-ÿ ]+")
    private val NUMBERS = Regex("[0-9]+")
    private val ALPHANUMERIC = Regex("[A-Za-z0-9]+")
    /** An optional leading +, then 7 to 15 digits. */
    private val PHONE = Regex("\\+?[0-9]{7,15}")

    /** Letters (accented ones too) and spaces, with at least one letter. */
    fun checkValidName(name: String): Boolean = name.matches(NAME) && name.isNotBlank()

    fun checkIfOnlyNumbers(text: String): Boolean = text.matches(NUMBERS)

    fun checkIfOnlyAlphanumeric(text: String): Boolean = text.matches(ALPHANUMERIC)

    fun checkIfValidPhoneNumber(phone: String): Boolean = phone.matches(PHONE)

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
