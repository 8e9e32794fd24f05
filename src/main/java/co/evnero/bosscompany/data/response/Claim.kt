/*
 * One employee claim request with its amount, receipt media, status and validation details.
 * ClaimList lists these by status.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor. Gson uses it, so a key
 * missing from the JSON leaves that field null. All values, including amounts and dates, stay
 * text.
 */
class Claim(
    @SerializedName("ClaimRequestNo") var claimRequestNo: String? = null,
    @SerializedName("EmployeeNo") var employeeNo: String? = null,
    @SerializedName("EmployeeName") var employeeName: String? = null,
    @SerializedName("ClaimTypeNo") var claimTypeNo: String? = null,
    @SerializedName("ClaimTypeName") var claimTypeName: String? = null,
    @SerializedName("ClaimDate") var claimDate: String? = null,
    @SerializedName("ClaimAmount") var claimAmount: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("RequestStatusID") var requestStatusID: String? = null,
    @SerializedName("MediaID") var mediaID: String? = null,
    @SerializedName("FullMediaPath") var fullMediaPath: String? = null,
    @SerializedName("CreatedOn") var createdOn: String? = null,
    @SerializedName("ValidatedBy") var validatedBy: String? = null,
    @SerializedName("ValidatedOn") var validatedOn: String? = null,
    @SerializedName("Remarks") var remarks: String? = null
)
