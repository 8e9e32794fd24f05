/*
 * Wraps a response envelope with error, success, status, message and a string data payload; Gson
 * leaves any absent key null.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class KpiAutoGenerateValue(
    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("message") var message: String?,
    @SerializedName("data") var data: String?
)
