/*
 * Gson model of one daily log row: the date, company, branch and employee, the check, break and
 * overtime times, the branch recorded for each time, and late, early and break totals, all as
 * nullable strings, plus a nested ScheduleResponse list.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var, so a key missing from the JSON leaves that field null and callers
 * must check. The SerializedName annotations map the capitalised JSON keys onto the camel-case
 * properties.
 */
data class LorneToResponse(
    @SerializedName("Unique") var unique: String?,
    @SerializedName("Date") var date: String?,
    @SerializedName("CompanyName") var companyName: String?,
    @SerializedName("BranchName") var branchName: String?,
    @SerializedName("EmployeeID") var employeeID: String?,
    @SerializedName("EmployeeName") var employeeName: String?,
    @SerializedName("EmployeeNo") var employeeNo: String?,
    @SerializedName("CheckIn") var checkIn: String?,
    @SerializedName("CheckOut") var checkOut: String?,
    @SerializedName("BreakOut") var breakOut: String?,
    @SerializedName("BreakIn") var breakIn: String?,
    @SerializedName("OvertimeIn") var overtimeIn: String?,
    @SerializedName("OvertimeOut") var overtimeOut: String?,
    @SerializedName("CheckInBranch") var checkInBranch: String?,
    @SerializedName("CheckOutBranch") var checkOutBranch: String?,
    @SerializedName("BreakOutBranch") var breakOutBranch: String?,
    @SerializedName("BreakInBranch") var breakInBranch: String?,
    @SerializedName("OvertimeInBranch") var overtimeInBranch: String?,
    @SerializedName("OvertimeOutBranch") var overtimeOutBranch: String?,
    @SerializedName("ComeLate") var comeLate: String?,
    @SerializedName("ReturnEarlier") var returnEarlier: String?,
    @SerializedName("BreakEarlier") var breakEarlier: String?,
    @SerializedName("BreakTime") var breakTime: String?,
    @SerializedName("TotalOvertime") var totalOvertime: String?,
    @SerializedName("OverBreakTime") var overBreakTime: String?,
    @SerializedName("Schedule") var schedule: List<ScheduleResponse>?
)
