/*
 * Gson turns an update-user reply into a data block, an error block, or both, each with nullable
 * fields. The private setters mean only reflection fills them, so callers read whichever block is
 * non-null.
 */
package com.zenritec.etapp.data.services.responses

import com.google.gson.annotations.SerializedName

class UpdateDataUserResponse {
    @SerializedName("data")
    var data: DataResponse? = null
        private set

    /**
     * Stays null unless the JSON has an error key, and data can be null at the same time.
     */
    @SerializedName("error")
    var error: ErrorResponse? = null
        private set

    class DataResponse {
        @SerializedName("code")
        var code: Int? = null
            private set

        @SerializedName("message")
        var message: String? = null
            private set

        @SerializedName("status")
        var status: String? = null
            private set
    }

    class ErrorResponse {
        @SerializedName("code")
        var code: Int? = null
            private set

        @SerializedName("message")
        var message: String? = null
            private set

        @SerializedName("name")
        var name: String? = null
            private set
    }
}
