/*
 * Gson fills one indicator's name, number and nullable string score within a per-period employee
 * KPI record.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class KpiAllEmployeePerPeriodScore(
    @SerializedName("KpiIndicatorNo")
    var kpiIndicatorNo: String,

    @SerializedName("KpiIndicatorName")
    var kpiIndicatorName: String,

    @SerializedName("Score")
    var score: String?

)
