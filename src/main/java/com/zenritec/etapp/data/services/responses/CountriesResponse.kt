/*
 * Gson fills this with a list of countries, each holding a phone code, priority, name and url; a
 * field missing from the JSON keeps its zero or empty default.
 */
package com.zenritec.etapp.data.services.responses

import com.google.gson.annotations.SerializedName

class CountriesResponse {
    @SerializedName("countries")
    var countries: MutableList<Country> = ArrayList()

    class Country{
        @SerializedName("phone_code")
        var phoneCode: Int= 0
        @SerializedName("priority")
        var priority: Int= 0
        @SerializedName("country_name")
        var countryName = ""
        @SerializedName("url")
        var url = ""

    }

}
