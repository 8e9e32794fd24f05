/*
 * Holds one employee's identifiers and total score inside a KpiStatistic; TotalScore arrives as a
 * String, so ranking or summing needs parsing first.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class KpiStatisticEmployee(
        @SerializedName("EmployeeNo")
        var employeeNo: String,
        @SerializedName("EmployeeName")
        var employeeName: String,
        @SerializedName("EmployeeID")
        var employeeID: String,
        @SerializedName("TotalScore")
        var totalScore: String
)
