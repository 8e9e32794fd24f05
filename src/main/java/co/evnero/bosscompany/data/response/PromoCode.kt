/*
 * Wraps a promo-code response: the error, errors and success strings plus one data object. All
 * four are nullable and read-only.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class PromoCode(

    @SerializedName("error")
    val error: String?,
    @SerializedName("errors")
    val errors: String?,
    @SerializedName("success")
    val success: String?,
    @SerializedName("data")
    val data: PromoCodeData?

)
