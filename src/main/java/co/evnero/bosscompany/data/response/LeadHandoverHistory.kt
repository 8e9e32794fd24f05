/*
 * One handover of a lead from one employee to another, with its date, description and who recorded
 * it.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Employee names arrive ready to show; no employee numbers are kept.
 */
class LeadHandoverHistory(
    @SerializedName("EmployeeFromName") var employeeFromName: String?,
    @SerializedName("EmployeeToName") var employeeToName: String?,
    @SerializedName("HandoverDate") var handoverDate: String?,
    @SerializedName("Description") var description: String?,
    @SerializedName("CreatedBy") var createdBy: String?,
    @SerializedName("CreatedOn") var createdOn: String?
)
