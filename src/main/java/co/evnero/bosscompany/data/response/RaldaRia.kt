/*
 * Represents one RaldaRia entry as Gson reads it from JSON, combining employee, log type,
 * location, media and request-status details in a single record.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName as b

/**
 * Creation and update each have their own By and On fields, with UpdateRemarks kept apart from
 * Remarks, so the record holds both who created it and who last changed it; any field is null when
 * the payload omits its key.
 */
class RaldaRia (
    @field:b("RequestStatusID") var requestStatusID: String?,
    @field:b("CreatedBy") var createdBy: String?,
    @field:b("LogTypeName") var logTypeName: String?,
    @field:b("CompanyID") var companyID: String?,
    @field:b("UpdateOn") var updateOn: String?,
    @field:b("UpdateRemarks") var updateRemarks: String?,
    @field:b("Latitude") var latitude: String?,
    @field:b("IsOffline") var isOffline: String?,
    @field:b("Longitude") var longitude: String?,
    @field:b("DateTime") var dateTime: String?,
    @field:b("UpdateBy") var updateBy: String?,
    @field:b("RaldaRiaID") var raldaRiaID: String?,
    @field:b("TimeZone") var timeZone: String?,
    @field:b("MediaID") var mediaID: String?,
    @field:b("Remarks") var remarks: String?,
    @field:b("LogTypeNo") var logTypeNo: String?,
    @field:b("EmployeeNo") var employeeNo: String?,
    @field:b("FullMediaPath") var fullMediaPath: String?,
    @field:b("CreatedOn") var createdOn: String?,
    @field:b("EmployeeName") var employeeName: String?,
    @field:b("EmployeeID") var employeeID: String?
)
