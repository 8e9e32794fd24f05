/*
 * Holds the home-screen response that Gson builds from JSON. It carries the company, the employee,
 * verification and role data, several counters, the package lists and an error field. The
 * @SerializedName keys must match the server's capitalised names exactly. A key that is missing or
 * misspelled leaves its property null, and nothing reports it. Every counter arrives as a String,
 * so callers must parse it before doing any arithmetic or comparison.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every constructor property is nullable because any key may be absent from the JSON. Code that
 * reads these values must check for null first.
 */
class HomeData(
    @SerializedName(value = "Company")
    var company: Company?,
    @SerializedName(value = "Employee")
    var employee: Employee?,
    @SerializedName(value = "VerificationData")
    var verificationData: VerificationData?,
    @SerializedName(value = "TripDataCount")
    var tripDataCount: String?,
    @SerializedName(value = "PendingAbsenceRequestCount")
    var pendingAbsenceRequestCount: String?,
    @SerializedName(value = "PendingClaimRequestCount")
    var pendingClaimRequestCount: String?,
    @SerializedName(value = "PendingBudgetRequestCount")
    var pendingBudgetRequestCount: String?,
    @SerializedName(value = "PendingRaldaRiaCount")
    var pendingRaldaRiaCount: String?,
    @SerializedName(value = "RoleData")
    var roleData: RoleDetails?,
    @SerializedName(value = "BranchDataCount")
    var branchDataCount: String?,
    @SerializedName(value = "DivisionDataCount")
    var divisionDataCount: String?,
    @SerializedName(value = "DepartmentDataCount")
    var departmentDataCount: String?,
    @SerializedName(value = "PositionDataCount")
    var positionDataCount: String?,
    @SerializedName(value = "AnnouncementData")
    var announcementData: Announcement?,
    @SerializedName(value = "EmployeePackageData")
    var employeePackageData: List<EmployeePackage>?,
    @SerializedName(value = "StoragePackageData")
    var storagePackageData: List<StoragePackage>?,
    @SerializedName(value = "CrmPackageData")
    var crmPackageData: List<CrmPackage>?,
    @SerializedName(value = "KpiPackageData")
    var kpiPackageData: List<KpiPackage>?,
    @SerializedName(value = "InvoicePackageData")
    var invoicePackageData: List<InvoicePackage>?,
    @SerializedName(value = "EmployeeData")
    var employeeData: List<Employee>?,
    @SerializedName(value = "EmployeeLeft")
    var employeeLeft: EmployeeLeft?,
    @SerializedName(value = "BulletinExist")
    var bulletinExist: String?,
    @SerializedName(value = "error")
    var error: String?
) {
    // This property has no @SerializedName, so Gson matches it by its field name unless a naming
    // policy is configured. It starts as null until a matching key is found or it is assigned
    // directly.
    var summaryData: SummaryData? = null

    // This property is declared in the class body rather than the constructor, but Gson still
    // fills it from "NewsDataCount". Like the other counts it is a String.
    @SerializedName(value = "NewsDataCount")
    var newsDataCount: String? = null
}
