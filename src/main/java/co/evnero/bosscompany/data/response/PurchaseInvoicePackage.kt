/*
 * Holds one invoice package parsed from JSON by Gson; every field, including price and day count,
 * arrives as a nullable String, so callers must parse the values themselves.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each property is a var, so a parsed package can be changed after Gson fills it.
 */
class PurchaseInvoicePackage(

    @SerializedName("PackageID")
    var packageID: String?,

    @SerializedName("PackageName")
    var packageName: String?,

    @SerializedName("SKU")
    var sku: String?,

    @SerializedName("IsKpiUnlimited")
    var IsInvoiceUnlimited: String?,

    @SerializedName("ExpiredDay")
    var expiredDay: String?,

    @SerializedName("PackagePrice")
    var packagePrice: String?,

    @SerializedName("Description")
    var description: String?,

    @SerializedName("IsSuspend")
    var isSuspend: String?

)
