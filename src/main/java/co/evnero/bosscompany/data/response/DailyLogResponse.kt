/*
 * Models a daily log reply for Gson, wrapping a list of LorneToResponse records with status
 * fields.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class DailyLogResponse(
    @SerializedName("data")
    val data: List<LorneToResponse>?,
    @SerializedName("success")
    val success: String?,
    @SerializedName("error")
    val error: String?,
    @SerializedName("errors")
    val errors: String?,
)
