/*
 * Represents one employee in a KPI list as Gson reads it from JSON, with identity, position, photo
 * path, total score and a nested evaluator list.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * evaluatorList has no default, so Kotlin generates no no-argument constructor. Gson then bypasses
 * the "" defaults, and absent keys stay null. IsMale and TotalScore arrive as strings, so they
 * need parsing before use.
 */
class KpiEmployeeList(
    @SerializedName("CreatedBy")
    var createdBy: String? = "",

    @SerializedName("UpdateOn")
    var updateOn: String? = "",

    @SerializedName("IconID")
    var iconID: String? = "",

    @SerializedName("KpiEmployeeNo")
    var kpiEmployeeNo: String? = "",

    @SerializedName("UpdateBy")
    var updateBy: String? = "",

    @SerializedName("KpiNo")
    var kpiNo: String? = "",

    @SerializedName("EmployeeNo")
    var employeeNo: String? = "",

    @SerializedName("FullMediaPath")
    var fullMediaPath: String? = null,

    @SerializedName("TotalScore")
    var totalScore: String? = null,

    @SerializedName("CreatedOn")
    var createdOn: String? = "",

    @SerializedName("EmployeeID")
    var employeeID: String? = "",

    @SerializedName("EmployeeName")
    var employeeName: String? = "",

    @SerializedName("PositionName")
    var positionName: String? = "",

    @SerializedName("IsMale")
    var isMale: String? = "",

    @SerializedName("EvaluatorList")
    var evaluatorList: List<KpiEvaluatorList>?
)
