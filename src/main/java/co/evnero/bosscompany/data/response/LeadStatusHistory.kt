/*
 * One status change in a lead's history: the status name and color, the date, a description and
 * who recorded it.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class LeadStatusHistory(
    @SerializedName("LeadStatusName") var leadStatusName: String?,
    @SerializedName("HexColor") var hexColor: String?,
    @SerializedName("StatusDate") var statusDate: String?,
    @SerializedName("Description") var description: String?,
    @SerializedName("CreatedBy") var createdBy: String?,
    @SerializedName("CreatedOn") var createdOn: String?
)
