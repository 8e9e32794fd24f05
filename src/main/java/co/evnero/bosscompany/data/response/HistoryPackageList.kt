/*
 * Holds one package record that Gson builds from JSON, with each property bound to its JSON key
 * through a SerializedName annotation placed on the backing field.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String, so dates, prices, quotas and flags arrive as text and must
 * be parsed by callers. A key missing from the JSON leaves its property null, so callers must
 * null-check each value. As a data class, equals, hashCode and copy cover all twenty-four
 * properties.
 */
data class HistoryPackageList(
    @field:SerializedName("CompanyPackageID") val companyPackageID: String?,
    @field:SerializedName("OrderNo") val orderNo: String?,
    @field:SerializedName("UserName") val userName: String?,
    @field:SerializedName("PackageID") val packageID: String?,
    @field:SerializedName("PackageDate") val packageDate: String?,
    @field:SerializedName("EmployeeLeft") val employeeLeft: String?,
    @field:SerializedName("PackageActivatedDate") val packageActivatedDate: String?,
    @field:SerializedName("PackageExpiredDate") val packageExpiredDate: String?,
    @field:SerializedName("IsPackageSuspend") val isPackageSuspend: String?,
    @field:SerializedName("ReferenceNo") val referenceNo: String?,
    @field:SerializedName("Receipt") val receipt: String?,
    @field:SerializedName("Signature") val signature: String?,
    @field:SerializedName("RenewFor") val renewFor: String?,
    @field:SerializedName("Status") val status: String?,
    @field:SerializedName("PromoCodeNo") val promoCodeNo: String?,
    @field:SerializedName("PackageName") val packageName: String?,
    @field:SerializedName("SKU") val sKU: String?,
    @field:SerializedName("IsStorageUnlimited") val isStorageUnlimited: String?,
    @field:SerializedName("ExpiredDay") val expiredDay: String?,
    @field:SerializedName("PackagePrice") val packagePrice: String?,
    @field:SerializedName("Description") val description: String?,
    @field:SerializedName("IsSuspend") val isSuspend: String?,
    @field:SerializedName("EmployeeQuota") val employeeQuota: String?,
    @field:SerializedName("StorageQuota") val storageQuota: String?

)
