/*
 * Nests Score entries inside one employee's growth row, and every score stays text.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** One employee's total score in each chosen period (the all-growth report). */
class KpiAllEmployeeGrowth(
    @SerializedName("EmployeeNo")
    var employeeNo: String? = null,
    @SerializedName("EmployeeID")
    var employeeID: String? = null,
    @SerializedName("EmployeeName")
    var employeeName: String? = null,
    @SerializedName("KpiTemplateName")
    var kpiTemplateName: String? = null,
    @SerializedName("TotalScore")
    var totalScore: String? = null,
    @SerializedName("Score")
    var score: List<Score> = listOf()
) {
    /**
     * One score entry: a NorsaTecNo and NorsaTecName with that entry's score. Every field of both
     * classes has a default, so Gson uses the no-argument constructors. An absent outer Score key
     * therefore leaves an empty list.
     */
    class Score(
        @SerializedName("NorsaTecNo")
        var norsaTecNo: String? = null,
        @SerializedName("NorsaTecName")
        var norsaTecName: String? = null,
        @SerializedName("Score")
        var score: String? = null
    )
}
