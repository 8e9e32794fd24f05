package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.LogPurchase
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.data.response.PromoCode
import co.evnero.bosscompany.data.response.StatusResponse
import okhttp3.ResponseBody

/**
 * The company's packages on the server, as the packages screens' view models reach them. Each
 * request publishes its reply on one of the getters. Arguments named code/codeNo are the promo code
 * and its number (null without a promo); activations take Play's purchase (order number given to
 * Play, Play's order id, Base64 receipt, signature).
 */
interface PurchaseStore {
    fun getPromoCode(): LiveData<Resource<PromoCode>>
    fun getConnection(): LiveData<Resource<GetConnection>>
    fun getPackagesData(): LiveData<Resource<PackagesData>>
    /** Order replies: success holds the server's order number. */
    fun getPurchaseStatus(): LiveData<Resource<StatusResponse>>
    /** Quotation PDFs. */
    fun getPurchaseState(): LiveData<Resource<ResponseBody>>
    fun getActivatedPackage(): LiveData<Resource<ActivatePackage>>
    /** Activation of a purchase found left over in Play (submitPurchase). */
    fun getActivationResult(): LiveData<Resource<ActivatePackage>>
    fun getAllPurchases(): LiveData<Resource<AllPurchasePackage>>

    /** The company's packages; the buyable catalogue; the server's reachability. */
    fun refreshPackages()
    fun clearPurchaseState()
    fun clearCache()
    fun logPurchase(logPurchase: LogPurchase)
    fun requestConnection(packageType: String, sku: String, packageID: String)

    // Employee packages: order, renewal order, quotation, activation
    fun deletePayment(packageID: String, orderNo: String?, refNo: String?)
    fun requestPromoCode(packageID: String, companyPackageID: String, orderNo: String?, refNo: String?)
    fun removeConnection(packageID: String, pricePackage: String, currencyCode: String)
    fun applyPromo(orderNo: String, refNo: String, receipt: String, signature: String)

    // Storage packages
    fun requestPurchase(packageID: String, orderNo: String?, refNo: String?)
    fun payInvoice(packageID: String, companyPackageID: String, orderNo: String?, refNo: String?)
    fun checkPromo(packageID: String, pricePackage: String, currencyCode: String)
    fun activatePackage(orderNo: String, refNo: String, receipt: String, signature: String)

    // CRM packages
    fun fetchPackages(packageID: String, orderNo: String?, refNo: String?)
    fun resendActivation(packageID: String, companyPackageID: String, orderNo: String?, refNo: String?)
    fun fetchPurchaseHistory(packageID: String, pricePackage: String, currencyCode: String)
    fun updatePayment(orderNo: String, refNo: String, receipt: String, signature: String)

    // KPI packages
    fun fetchInvoices(packageID: String, orderNo: String?, refNo: String?)
    fun finishActivation(packageID: String, companyPackageID: String, orderNo: String?, refNo: String?)
    fun cancelPurchase(packageID: String, pricePackage: String, currencyCode: String)
    fun updateConnection(orderNo: String, refNo: String, receipt: String, signature: String)

    // Invoice packages
    fun verifyActivation(packageID: String, orderNo: String?, refNo: String?)
    fun cancelActivation(packageID: String, companyPackageID: String, orderNo: String?, refNo: String?)
    fun loadConnection(packageID: String, pricePackage: String, currencyCode: String)
    fun saveConnection(orderNo: String, refNo: String, receipt: String, signature: String)

    /** Activation of a purchase found left over in Play, by its sku. */
    fun submitPurchase(sku: String, orderNo: String, refNo: String, receipt: String, signature: String)
}
