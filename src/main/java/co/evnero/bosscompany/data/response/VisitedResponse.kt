package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A visit of one of the company's employees to another company. */
class VisitedResponse(
    @SerializedName("EmployeeName") var employeeName: String? = null,
    @SerializedName("LogDate") var logDate: String? = null,
    @SerializedName("Remarks") var remarks: String? = null,
    @SerializedName("VisitingBranchName") var visitingBranchName: String? = null,
    @SerializedName("VisitingCompanyName") var visitingCompanyName: String? = null
)
