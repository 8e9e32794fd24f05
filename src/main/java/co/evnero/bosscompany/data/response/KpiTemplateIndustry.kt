/*
 * Maps one KPI industry, the entry that functions point to through kpiTemplateIndustryNo.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class KpiTemplateIndustry(

    @SerializedName("KpiTemplateIndustryNo")
    var kpiTemplateIndustryNo: String,

    @SerializedName("KpiTemplateIndustryName")
    var kpiTemplateIndustryName: String
)
