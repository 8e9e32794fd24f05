/*
 * Gson model of a response envelope with error and success fields, a list of MibeRenDetails under
 * "data", and a count.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * count is read as a String apart from the size of data, and any absent key leaves its field null.
 */
class MibeRen(
    @SerializedName(value = "error") var error: String?,
    @SerializedName(value = "success") var success: String?,
    @SerializedName(value = "data") var data: List<MibeRenDetails>?,
    @SerializedName(value = "count") var count: String?
)
