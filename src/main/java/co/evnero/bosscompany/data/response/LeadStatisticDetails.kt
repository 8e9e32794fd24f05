/*
 * One employee's slice of a lead statistic, with a color and a total, broken down further into
 * LeadStatisticDetailsLeadlist entries.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The nesting runs from employee to status to leads.
 */
class LeadStatisticDetails(
    @SerializedName("EmployeeNo") var employeeNo: String?,
    @SerializedName("EmployeeID") var employeeID: String?,
    @SerializedName("EmployeeName") var employeeName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("Total") var total: String?,
    @SerializedName("LeadStatisticDetailsLeadlist") var leadStatisticDetailsLeadlist: List<LeadStatisticDetailsLeadlist>?
)
