/*
 * Gson maps one trip record into this holder. It covers the start and finish branches, times and
 * coordinates, and measured versus estimated distance and duration. It also holds remarks from
 * start, finish and company, plus status and icon labels. Every value, numeric ones included,
 * arrives as a nullable String, so callers must parse distances, seconds and coordinates
 * themselves and handle null when a key is missing.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Property names mostly mirror the JSON keys in camel case, but UserName becomes username and
 * TimeZone becomes timezone, so match server fields by the serialized name rather than the
 * property name.
 */
class MibeRenDetails (
    @SerializedName("StartBranchName")
    var startBranchName : String?,
    @SerializedName("FinishBranchName")
    var finishBranchName: String?,
    @SerializedName("EmployeeName")
    var employeeName : String?,
    @SerializedName("TripID")
    var tripID : String?,
    @SerializedName("UserName")
    var username : String?,
    @SerializedName("StartedOn")
    var startedOn : String?,
    @SerializedName("StartLatitude")
    var startLatitude: String?,
    @SerializedName("StartLongitude")
    var startLongitude: String?,
    @SerializedName("StartBranchNo")
    var startBranchNo: String?,
    @SerializedName("FinishedOn")
    var finishedOn: String?,
    @SerializedName("FinishLatitude")
    var finishLatitude: String?,
    @SerializedName("FinishBranchNo")
    var finishBranchNo: String?,
    @SerializedName("DistanceKM")
    var distanceKM: String?,
    @SerializedName("EstimateDistanceKM")
    var estimateDistanceKM: String?,
    @SerializedName("DurationSecond")
    var durationSecond: String?,
    @SerializedName("EstimateDurationSecond")
    var estimateDurationSecond: String?,
    @SerializedName("StartRemarks")
    var startRemarks: String?,
    @SerializedName("FinishRemarks")
    var finishRemarks: String?,
    @SerializedName("CompanyRemarks")
    var companyRemarks: String?,
    @SerializedName("TripStatusID")
    var tripStatusID: String?,
    @SerializedName("TripTransportationID")
    var tripTransportationID: String?,
    @SerializedName("TimeZone")
    var timezone: String?,
    @SerializedName("RoleNo")
    var roleNo: String?,
    @SerializedName("IsSuspend")
    var isSuspend: String?,
    @SerializedName("EmployeeNo")
    var employeeNo: String?,
    @SerializedName("UUID")
    var uuid: String?,
    @SerializedName("TripStatusName")
    var tripStatusName: String?,
    @SerializedName("IconName")
    var iconName: String?,
    @SerializedName("IconID")
    var iconID: String?

)
