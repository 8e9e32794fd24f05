/*
 * One storage package a company holds, as Gson maps it from the JSON keys named in each
 * SerializedName.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, including day counts, dates, prices and the suspend flags, so
 * callers must parse them and handle null. As a data class, equals, hashCode and copy use all
 * twenty fields. Only storageQuota has a default, so Kotlin code building one may leave it out.
 */
data class StoragePackage(
        @SerializedName("CompanyPackageID")
        var companyPackageID: String?,
        @SerializedName("OrderNo")
        var orderNo: String?,
        @SerializedName("UserName")
        var username: String?,
        @SerializedName("PackageID")
        var packageID: String?,
        @SerializedName("DaysLeft")
        var daysLeft: String?,
        @SerializedName("PackageActivatedDate")
        var packageActivatedDate: String?,
        @SerializedName("PackageExpiredDate")
        var packageExpiredDate: String?,
        @SerializedName("IsPackageSuspend")
        var isPackageSuspend: String?,
        @SerializedName("ReferenceNo")
        var referenceNo: String?,
        @SerializedName("Receipt")
        var receipt: String?,
        @SerializedName("Signature")
        var signature: String?,
        @SerializedName("RenewFor")
        var renewFor: String?,
        @SerializedName("PackageName")
        var packageName: String?,
        @SerializedName("SKU")
        var sku: String?,
        @SerializedName("StorageLeft")
        var storageLeft: String?,
        @SerializedName("ExpiredDay")
        var expiredDay: String?,
        @SerializedName("PackagePrice")
        var packagePrice: String?,
        @SerializedName("Description")
        var description: String?,
        @SerializedName("IsSuspend")
        var isSuspend: String?,
        @SerializedName("StorageQuota")
        var storageQuota: String? = null
)
