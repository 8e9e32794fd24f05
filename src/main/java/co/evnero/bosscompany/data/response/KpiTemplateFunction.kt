/*
 * Maps one KPI function entry, which points to its industry through kpiTemplateIndustryNo.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class KpiTemplateFunction(

    @SerializedName("KpiTemplateFunctionNo")
    var kpiTemplateFunctionNo: String,

    @SerializedName("KpiTemplateFunctionName")
    var kpiTemplateFunctionName: String,

    @SerializedName("KpiTemplateIndustryNo")
    var kpiTemplateIndustryNo: String
)
