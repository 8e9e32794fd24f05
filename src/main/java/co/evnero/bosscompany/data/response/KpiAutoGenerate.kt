/*
 * Gson fills this nullable number-and-name pair; as a data class it compares by value.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

data class KpiAutoGenerate(
    @SerializedName("KpiAutoGenerateNo") var kpiAutoGenerateNo: String?,
    @SerializedName("KpiAutoGenerateName") var kpiAutoGenerateName: String?
)
