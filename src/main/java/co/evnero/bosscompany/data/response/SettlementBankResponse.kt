/*
 * Wraps a reply whose status fields are text and whose data holds SettlementBankData entries. The
 * data list may be null, so callers check it before iterating.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class SettlementBankResponse(
    @field:SerializedName("error")
    val error: String?,
    @field:SerializedName("errors")
    val errors: String?,
    @field:SerializedName("success")
    val success: String?,
    @field:SerializedName("data")
    val data: List<SettlementBankData>?
)
