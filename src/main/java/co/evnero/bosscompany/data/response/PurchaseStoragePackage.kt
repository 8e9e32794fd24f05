/*
 * Holds one storage package parsed by Gson, adding unlimited-storage and quota fields to the
 * shared package fields; each value stays a nullable String.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * StorageQuota and ExpiredDay come as text and must be parsed before any arithmetic.
 */
class PurchaseStoragePackage(

    @SerializedName("PackageID")
    var packageID: String?,

    @SerializedName("PackageName")
    var packageName: String?,

    @SerializedName("SKU")
    var sku: String?,

    @SerializedName("IsStorageUnlimited")
    var isStorageUnlimited: String?,

    @SerializedName("StorageQuota")
    var storageQuota: String?,

    @SerializedName("ExpiredDay")
    var expiredDay: String?,

    @SerializedName("PackagePrice")
    var packagePrice: String?,

    @SerializedName("Description")
    var description: String?,

    @SerializedName("IsSuspend")
    var isSuspend: String?

)
