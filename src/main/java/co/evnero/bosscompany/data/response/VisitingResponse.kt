/*
 * Gson model for one visit record, naming the visited branch and the incoming employee and
 * company, with the log date, time zone, file name and remarks.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode, copy and toString cover all eleven nullable, mutable
 * fields.
 */
data class VisitingResponse(
    @SerializedName("FileName")
    var fileName: String?,
    @SerializedName("Remarks")
    var remarks: String?,
    @SerializedName("VisitedBranchAddress")
    var visitedBranchAddress: String?,
    @SerializedName("VisitedBranchName")
    var visitedBranchName: String?,
    @SerializedName("IncomingEmployeeID")
    var incomingEmployeeID: String?,
    @SerializedName("IncomingEmployeeName")
    var incomingEmployeeName: String?,
    @SerializedName("LogDate")
    var logDate: String?,
    @SerializedName("UUID")
    var UUID: String?,
    @SerializedName("TimeZone")
    var timeZone: String?,
    @SerializedName("IncomingCompanyID")
    var incomingCompanyID: String?,
    @SerializedName("IncomingCompanyName")
    var incomingCompanyName: String?
)
