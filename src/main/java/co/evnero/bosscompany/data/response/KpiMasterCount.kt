/*
 * Carries three totals, for indicators, periods and templates, each kept as a non-null String
 * rather than a number.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class KpiMasterCount(
        @SerializedName("IndicatorCount")
        var indicatorCount: String,
        @SerializedName("PeriodCount")
        var periodCount: String,
        @SerializedName("TemplateCount")
        var templateCount: String
)
