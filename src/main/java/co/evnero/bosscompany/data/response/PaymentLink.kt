/*
 * Carries the ref_id and url keys of a payment-link response as nullable strings.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class PaymentLink (
    @SerializedName("ref_id")
    var ref_id: String?,
    @SerializedName("url")
    var url: String?
)
