/*
 * Holds one clocking-log record as Gson maps it from JSON, keyed by the capitalized name in each
 * annotation. Every field is a nullable String, so a key missing from the payload leaves null, and
 * coordinates, type numbers and flags such as IsOffline arrive as text that callers must parse
 * themselves.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName as b

class ClockingHistory (
    @field:b("FileName") val fileName: String?,
    @field:b("Remarks") val remarks: String?,
    @field:b("Address") val address: String?,
    @field:b("BranchName") val branchName: String?,
    @field:b("EmployeeID") val employeeID: String?,
    @field:b("EmployeeName") val employeeName: String?,
    @field:b("EditedLogDate") val editedLogDate: String?,
    @field:b("LogDate") val logDate: String?,
    @field:b("UUID") val uuid: String?,
    @field:b("LogTypeNo") val logTypeNo: String?,
    @field:b("EditedLogTypeNo") val editedLogTypeNo: String?,
    @field:b("LogTypeName") val logTypeName: String?,
    @field:b("Latitude") val latitude: String?,
    @field:b("Longitude") val longitude: String?,
    @field:b("TimeZone") val timezone: String?,
    @field:b("FullIconPath") val fullIconPath: String?,
    @field:b("IsOffline") val isOffline: String?,
    @field:b("UsingQRCode") val usingQRCode: String?
)
