/*
 * Describes a company's subscription package as read from JSON: identifiers, order and payment
 * references, activation and expiry dates, pricing and suspension flags.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * All nineteen fields are nullable Strings with no default, so each must be passed when built in
 * Kotlin; values that look numeric or boolean, such as DaysLeft, PackagePrice, IsKpiUnlimited and
 * IsSuspend, must be converted before any arithmetic or test. The JSON key UserName still fills
 * username, because Gson reads the annotation rather than the property name.
 */
data class KpiPackage(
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
