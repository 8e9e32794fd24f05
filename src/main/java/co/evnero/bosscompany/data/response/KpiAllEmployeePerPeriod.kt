/*
 * Holds one employee's KPI results for a period, with per-indicator scores nested in a list of
 * KpiAllEmployeePerPeriodScore.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields from the JSON keys named in each SerializedName. The types are non-null,
 * yet Gson can leave a field null when its key is absent. The total score arrives as text and must
 * be parsed before any arithmetic.
 */
class KpiAllEmployeePerPeriod(
    @SerializedName("KpiEmployeeNo")
    var kpiEmployeeNo: String,

    @SerializedName("KpiNO")
    var kpiNo: String,

    @SerializedName("KpiName")
    var kpiName: String,

    @SerializedName("NorsaTecNo")
    var norsaTecNo: String,

    @SerializedName("KpiTemplateNo")
    var kpiTemplateNo: String,

    @SerializedName("KpiTemplateName")
    var kpiTemplateName: String,

    @SerializedName("EmployeeNo")
    var employeeNo: String,

    @SerializedName("EmployeeName")
    var employeeName: String,

    @SerializedName("EmployeeID")
    var employeeID: String,

    @SerializedName("TotalScore")
    var totalScore: String,

    @SerializedName("Score")
    var score: List<KpiAllEmployeePerPeriodScore>
)
