/*
 * One indicator row of a KPI template, linked to its template by KpiTemplateNo; Target, Weight and
 * every other value arrive as strings.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-arg constructor: an absent key keeps "",
 * while an explicit JSON null still sets the field to null.
 */
class KpiTemplateDetailsItem(
    @SerializedName("Target")
    var target: String? = "",

    @SerializedName("CreatedBy")
    var createdBy: String? = "",

    @SerializedName("KpiIndicatorNo")
    var kpiIndicatorNo: String? = "",

    @SerializedName("KpiTemplateNo")
    var kpiTemplateNo: String? = "",

    @SerializedName("CreatedOn")
    var createdOn: String? = "",

    @SerializedName("KpiIndicatorName")
    var kpiIndicatorName: String? = "",

    @SerializedName("Weight")
    var weight: String? = "",

    @SerializedName("DirectlyProportional")
    var directlyProportional: String? = "",

    @SerializedName("Measurement")
    val measurement: String? = ""
)
