/*
 * Holds one work schedule that Gson parses from JSON whose keys are the PascalCase names in the
 * annotations. Every value, including times, flags and minute counts, arrives as a nullable String
 * for callers to interpret.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class ScheduleResponse(
    @field:SerializedName("ScheduleNo")
    var scheduleNo : String?,
    @field:SerializedName("ScheduleName")
    var scheduleName : String?,

    @field:SerializedName("CompanyID")
    var companyID : String?,

    @field:SerializedName("CheckIn")
    var checkIn: String?,

    @field:SerializedName("CheckOut")
    var checkOut : String?,


    @field:SerializedName("BreakOut")
    var breakOut : String?,
    @field:SerializedName("BreakIn")
    var breakIn : String?,


    @field:SerializedName("OvertimeIn")
    var overtimeIn : String?,

    @field:SerializedName("OvertimeOut")
    var overtimeOut : String?,

    @field:SerializedName("IsOvertime")
    var isOvertime : String?,

    @field:SerializedName("DirectlyOvertime")
    var directlyOvertime : String?,

    @field:SerializedName("OvertimeMinute")
    var overtimeMinute : String?,

    @field:SerializedName("HasBreakTime")
    var hasBreakTime : String?,

    @field:SerializedName("BreakTimeMinute")
    var breakTimeMinute : String?,

    @field:SerializedName("CreatedBy")
    var createdBy : String?,

    @field:SerializedName("CreatedOn")
    var createdOn : String?,

    @field:SerializedName("UpdateBy")
    var updateBy : String?,
    @field:SerializedName("UpdateOn")
    var updateOn : String?,
)
