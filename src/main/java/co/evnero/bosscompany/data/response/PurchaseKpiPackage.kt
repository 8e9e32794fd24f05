/*
 * Holds one KPI package parsed by Gson into nullable String fields, so a missing key gives null
 * and flags or prices need parsing before use.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The fields are all mutable vars and have no defaults, so any of them can be null.
 */
class PurchaseKpiPackage(

    @SerializedName("PackageID")
    var packageID: String?,

    @SerializedName("PackageName")
    var packageName: String?,

    @SerializedName("SKU")
    var sku: String?,

    @SerializedName("IsKpiUnlimited")
    var isKpiUnlimited: String?,

    @SerializedName("ExpiredDay")
    var expiredDay: String?,

    @SerializedName("PackagePrice")
    var packagePrice: String?,

    @SerializedName("Description")
    var description: String?,

    @SerializedName("IsSuspend")
    var isSuspend: String?

)
