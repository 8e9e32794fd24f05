/*
 * Describes one purchasable employee package parsed by Gson. Unlike the CRM package, it adds
 * IsEmployeeUnlimited and EmployeeQuota, and every value, numeric or flag, is stored as a nullable
 * string.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class PurchaseEmployeePackage
    (


    @SerializedName("PackageID") var packageID: String?,
    @SerializedName("PackageName") var packageName: String?,
    @SerializedName("SKU") var sku: String?,
    @SerializedName("IsEmployeeUnlimited") var isEmployeeUnlimited: String?,
    @SerializedName("EmployeeQuota") var employeeQuota: String?,
    @SerializedName("ExpiredDay") var expiredDay: String?,
    @SerializedName("PackagePrice") var packagePrice: String?,
    @SerializedName("Description") var description: String?,
    @SerializedName("IsSuspend") var isSuspend: String?

)
