/*
 * Holds the number, SKU and code of a promo code, all declared as non-null read-only strings.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class PromoCodeData(
    @SerializedName("PromoCodeNo")
    val promoCodeNo: String,
    @SerializedName("SKU")
    val sku: String,
    @SerializedName("Code")
    val code: String
)
