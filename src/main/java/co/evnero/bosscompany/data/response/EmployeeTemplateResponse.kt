/*
 * Models one employee template as Gson maps it from JSON. Each property is bound to the key named
 * in its SerializedName annotation, so the Kotlin name can change freely but the annotation string
 * must match the key exactly.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every flag is a nullable String rather than a Boolean, so callers compare text and handle null.
 * As a data class it gets value equality and copy().
 */
data class EmployeeTemplateResponse(
    @SerializedName("Branches")
    var branches: List<String>?,
    @SerializedName("BranchesNotAllowClocking")
    var branchesNotAllowClocking: List<String>?,
    @SerializedName("CompanyID")
    var companyID: String?,
    @SerializedName("CompanyRoleID")
    var companyRoleID: String?,
    @SerializedName("EmployeeTemplateID")
    var employeeTemplateID: String?,
    @SerializedName("IsAllowClockingOutsideBranch")
    var isAllowClockingOutsideBranch: String?,
    @SerializedName("IsAllowSelectedBranches")
    var isAllowSelectedBranches: String?,
    @SerializedName("IsAutoApproveClockingReq")
    var isAutoApproveClockingReq: String?,
    @SerializedName("IsClockingAllBranch")
    var isClockingAllBranch: String?,
    @SerializedName("IsNotifyClocking")
    var isNotifyClocking: String?,
    @SerializedName("IsNotifyTrip")
    var isNotifyTrip: String?,
    @SerializedName("IsPhotoRequired")
    var isPhotoRequired: String?,
    @SerializedName("IsSubAdmin")
    var isSubAdmin: String?,
)
