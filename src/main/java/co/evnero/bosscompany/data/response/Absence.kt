/*
 * Holds one absence request as Gson parses it from the server's JSON. It records who asked, for
 * which reason and period, the status, any attached media and who validated it.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every property has a null default, so Kotlin generates a no-argument constructor and a key
 * missing from the JSON leaves null. Dates and times stay as raw strings.
 */
class Absence(
    @SerializedName("AbsenceRequestNo") var absenceRequestNo: String? = null,
    @SerializedName("EmployeeNo") var employeeNo: String? = null,
    @SerializedName("EmployeeName") var employeeName: String? = null,
    @SerializedName("AbsenceReasonNo") var absenceReasonNo: String? = null,
    @SerializedName("AbsenceReasonName") var absenceReasonName: String? = null,
    @SerializedName("FromDate") var fromDate: String? = null,
    @SerializedName("ToDate") var toDate: String? = null,
    @SerializedName("FromTime") var fromTime: String? = null,
    @SerializedName("ToTime") var toTime: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("RequestStatusID") var requestStatusID: String? = null,
    @SerializedName("MediaID") var mediaID: String? = null,
    @SerializedName("FullMediaPath") var fullMediaPath: String? = null,
    @SerializedName("CreatedOn") var createdOn: String? = null,
    @SerializedName("ValidatedBy") var validatedBy: String? = null,
    @SerializedName("ValidatedOn") var validatedOn: String? = null,
    @SerializedName("Remarks") var remarks: String? = null
)
