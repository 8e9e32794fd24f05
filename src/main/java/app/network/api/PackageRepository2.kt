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
    fun getPackageCatalog(): LiveData<Resource<s4.l0>>
    fun getConnection(): LiveData<Resource<GetConnection>>
    fun getPromoCode(): LiveData<Resource<PromoCode>>
    fun getActivationResult(): LiveData<Resource<ActivatePackage>>
    fun getActivatePackageResult(): LiveData<Resource<ActivatePackage>>

    fun loadPackages(apiKey: String)
    /**
     * Takes no key, unlike loadPackages.
     */
    fun refreshPackages()
    fun requestPackage(apiKey: String, packageId: String, requestedPin: String, stb_id: String, remarks: String)
    /**
     * Amounts, quantities and prices are all Strings here, so any number formatting is done by the
     * caller.
     */
    fun buyPackage(apiKey: String, type: String, packageId: String, quantity: String, amount: String)
    fun renewPackage(apiKey: String, packageId: String, amount: String, reference: String, paymentMethod: String)
    fun cancelSubscription(apiKey: String, packageId: String, reason: String, amount: String, refund: String)
    fun activateSubscription(apiKey: String, packageId: String, amount: String, reference: String, paymentMethod: String)
    fun pauseSubscription(apiKey: String, packageId: String, pauseReason: String, amount: String)
    fun updatePackage(apiKey: String, packageId: String, name: String, unitPrice: String, sharing: String)
    fun cancelPackage(apiKey: String, packageId: String, status: String, reason: String, amount: String)
    fun confirmPayment(apiKey: String, packageId: String, paymentMethod: String, discountTypeID: String, amount: String)
    fun changePackage(apiKey: String, packageId: String, name: String, unitPrice: String, sharing: String, pin: String)
    /**
     * Takes only the key; no package id is given.
     */
    fun removePackage(apiKey: String)
    fun extendPackage(apiKey: String, packageId: String, status: String, reason: String, amount: String)
    fun reservePackage(apiKey: String, packageId: String, status: String, reason: String, amount: String)
    /**
     * Every parameter is a non-null String, so callers must supply a value even when a field is
     * unused.
     */
    fun verifyPromo(apiKey: String, packageId: String, code: String, transactionId: String)
    fun redeemPromo(apiKey: String, packageId: String, status: String, stb_id: String)
    fun submitPayment(apiKey: String, packageId: String, reference: String, paymentMethod: String, referenceCode: String)
    fun resumePackage(apiKey: String, packageId: String, paymentMethod: String, amount: String, discountTypeID: String)
    fun transferPackage(apiKey: String, packageId: String, branchId: String, sourceWallet: String, destinationWallet: String)
    fun checkPackageStatus(apiKey: String, packageId: String, pin: String, stb_id: String)
    fun checkPromoCode(apiKey: String, promoCode: String, branchId: String, subscriberId: String)
    fun upgradePackage(apiKey: String, promoCode: String, branchId: String, refId: String, status: String)
    fun bookPackage(apiKey: String, status: String, stb_id: String, bookingDate: String, bookingTime: String)
    fun purchasePackage(apiKey: String, amount: String, packageId: String, price: String)
}
