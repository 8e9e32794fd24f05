/*
 * Gson maps one log record of the server response onto this model, keyed by the JSON names in the
 * annotations. Every field is a nullable String.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to null, so a key missing from the JSON leaves its field null. Durations,
 * dates and offline flags stay text, and readers must parse them.
 */
class SybeRo(
    @SerializedName("Date") val date: String? = null,
    @SerializedName("LogTypeName") val logTypeName: String? = null,
    @SerializedName("Duration") val duration: String? = null,
    @SerializedName("BranchName") val branchName: String? = null,
    @SerializedName("EmployeeID") val employeeID: String? = null,
    @SerializedName("EmployeeName") val employeeName: String? = null,
    @SerializedName("DateStart") val dateStart: String? = null,
    @SerializedName("DateEnd") val dateEnd: String? = null,
    @SerializedName("TimeZone") val timezone: String? = null,
    @SerializedName("IsOfflineIn") val isOfflineIn: String? = null,
    @SerializedName("IsOfflineOut") val isOfflineOut: String? = null

)
