package app.network.api

import androidx.lifecycle.LiveData

import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.data.response.PromoCode
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * Request methods return nothing. Each outcome is observed through one of the getters, and an
 * observer sees the latest value set.
 */
interface PackageRepository2 {
    fun getPackagesData(): LiveData<Resource<PackagesData>>
    fun getAllPurchasedPackages(): LiveData<Resource<AllPurchasePackage>>
    fun getStatusResult(): LiveData<Resource<StatusResponse>>
    fun getPackageCatalog(): LiveData<Resource<okhttp3.ResponseBody>>
    fun getConnection(): LiveData<Resource<GetConnection>>
    fun getPromoCode(): LiveData<Resource<PromoCode>>
    fun getActivationResult(): LiveData<Resource<ActivatePackage>>
    fun getActivatePackageResult(): LiveData<Resource<ActivatePackage>>

    fun loadPackages(apiKey: String)
    /**
     * Takes no key, unlike loadPackages: it checks that the server can be reached.
     */
    fun refreshPackages()
    /** Takes only the key: the catalogue of buyable packages. */
    fun removePackage(apiKey: String)

    // Orders (4 arguments: new package; 5: renewal of companyPackageID), one a package type.
    // The last two are the promo code and its number, null without a promo.
    fun redeemPromo(apiKey: String, packageID: String, extra1: String?, extra2: String?)
    fun updatePackage(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?)
    fun pauseSubscription(apiKey: String, packageID: String, extra1: String?, extra2: String?)
    fun reservePackage(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?)
    fun checkPackageStatus(apiKey: String, packageID: String, extra1: String?, extra2: String?)
    fun confirmPayment(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?)
    fun verifyPromo(apiKey: String, packageID: String, extra1: String?, extra2: String?)
    fun cancelSubscription(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?)
    fun purchasePackage(apiKey: String, packageID: String, extra1: String?, extra2: String?)
    fun buyPackage(apiKey: String, packageID: String, companyPackageID: String, extra1: String?, extra2: String?)

    // Quotations, one a package type
    fun bookPackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String)
    fun extendPackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String)
    fun submitPayment(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String)
    fun transferPackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String)
    fun resumePackage(apiKey: String, packageID: String, quotationDate: String, pricePackage: String, currencyCode: String)

    // Activations of a paid order, one a package type; changePackage takes the sku of a purchase
    // found left over in Play.
    fun activatePackage(apiKey: String, orderNo: String, refNo: String, receipt: String, signature: String)
    fun activateSubscription(apiKey: String, orderNo: String, refNo: String, receipt: String, signature: String)
    fun activateCrmPackage(apiKey: String, orderNo: String, refNo: String, receipt: String, signature: String)
    fun activateKpiPackage(apiKey: String, orderNo: String, refNo: String, receipt: String, signature: String)
    fun activateSkuPackage(apiKey: String, orderNo: String, refNo: String, receipt: String, signature: String)
    fun changePackage(apiKey: String, sku: String, orderNo: String, refNo: String, receipt: String, signature: String)

    fun checkPromoCode(apiKey: String, packageType: String, sku: String, packageID: String)
}
