package com.zenritec.etapp.core.services.responses

import com.google.gson.annotations.SerializedName

/**
 * The logged-in user's invoice data as the user service returns it; fields missing from the JSON
 * keep these defaults.
 */
class DataUserResponse {
    @SerializedName("data")
    var data: UserData = UserData()

    /** The document number, or "" when the user has none yet. */
    val documentValid: String
        get() = data.document ?: ""

    class UserData {
        @SerializedName("first_name")
        var firstName: String = ""
        @SerializedName("last_name")
        var lastName: String = ""
        @SerializedName("document")
        var document: String? = null
        @SerializedName("document_type_id")
        var documentTypeId: Int = -1
        @SerializedName("email")
        var email: String = ""
        @SerializedName("telefono")
        var telefono: String = ""
        @SerializedName("phone_code")
        var phoneCode: Int = 0
    }
}
