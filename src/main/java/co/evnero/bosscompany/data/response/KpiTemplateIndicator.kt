/*
 * Maps one KPI indicator, which points to its function through kpiTemplateFunctionNo, so
 * industries, functions and indicators link through numbered keys.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class KpiTemplateIndicator(

    @SerializedName("KpiTemplateIndicatorNo")
    var kpiTemplateIndicatorNo: String,

    @SerializedName("KpiTemplateIndicatorName")
    var kpiTemplateIndicatorName: String,

    @SerializedName("KpiTemplateFunctionNo")
    var kpiTemplateFunctionNo: String,

    @SerializedName("RefNo")
    var refNo: String?
)
