/*
 * Groups package records into five lists, one per JSON key, and Gson parses each list into
 * HistoryPackageList items.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Both each list and its items may be null, so callers must handle an absent key or a null entry.
 */
data class HistoryPackageResponse(
    @field:SerializedName("Employee") val employee: List<HistoryPackageList?>?,
    @field:SerializedName("Storage") val storage: List<HistoryPackageList?>?,
    @field:SerializedName("CRM") val cRM: List<HistoryPackageList?>?,
    @field:SerializedName("KPI") val kPI: List<HistoryPackageList?>?,
    @field:SerializedName("Invoice") val invoice: List<HistoryPackageList?>?
)
