/*
 * Describes one purchasable CRM package as Gson parses it. Every value, including the price,
 * expiry days and the unlimited and suspended flags, is kept as a nullable string.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

class PurchaseCrmPackage
    (


    @SerializedName("PackageID") var packageID: String?,
    @SerializedName("PackageName") var packageName: String?,
    @SerializedName("SKU") var sku: String?,
    @SerializedName("IsCrmUnlimited") var isCrmUnlimited: String?,
    @SerializedName("ExpiredDay") var expiredDay: String?,
    @SerializedName("PackagePrice") var packagePrice: String?,
    @SerializedName("Description") var description: String?,
    @SerializedName("IsSuspend") var isSuspend: String?

)
