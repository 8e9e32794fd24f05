/*
 * Adapts PackageRepository2 for the UI. At construction it subscribes with observeForever to eight
 * repository streams and copies each emission into a matching ResultLiveData field, and the get…
 * overrides expose those fields as read-only LiveData. Most request methods read the token from
 * Preferences and, only when one is stored, forward their arguments to one repository call,
 * returning nothing to the caller. Several of these calls also send today's date as text.
 * logPurchase keeps a growing purchase list in preferences.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.AllPurchasePackage
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.LogPurchase
import co.evnero.bosscompany.data.response.PackagesData
import co.evnero.bosscompany.data.response.PromoCode
import co.evnero.bosscompany.data.response.StatusResponse

import app.core.ui.ResultLiveData
import app.network.api.PackageRepository2
import app.network.api.Resource
import app.prefs.Preferences

import okhttp3.ResponseBody

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

/**
 * Implements PurchaseStore and PackagesViewModelScope directly rather than extending an androidx
 * ViewModel, so no lifecycle owner or clearing hook is involved in this class.
 */
class PackagesViewModel(
    val packagesDataSource: PackageRepository2,
    val localStorage: Preferences
) : PurchaseStore, PackagesViewModelScope {
    /**
     * Satisfies the interface's preferences property with the same object held as localStorage.
     */
    override val preferences: Preferences
        get() = localStorage


    /**
     * Every subscription below follows one pattern: the observer wraps its write in a lambda and
     * runs it inside try/catch, so an exception from the cast or the write is printed and dropped
     * instead of reaching whatever dispatched the value. observeForever takes no lifecycle owner,
     * so these observers stay active regardless of who observes this class's fields.
     */
    init {

        packagesDataSource.getPackagesData().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                // Only the packages stream goes through PostPackagesTask, which receives the view
                // model itself along with the response instead of writing a field inline. The cast
                // to Resource<PackagesData> checks nothing about the type argument, because
                // generic casts are unchecked at run time.
                val action = PostPackagesTask(this@PackagesViewModel, response as Resource<PackagesData>)
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        packagesDataSource.getAllPurchasedPackages().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                // Plain value assignment: a null response is stored as null, and the cast does not
                // check the payload type.
                val action = { allPurchaseLiveData.value = response as Resource<AllPurchasePackage>? }
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        packagesDataSource.getStatusResult().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                val action = { statusLiveData.value = response as Resource<StatusResponse>? }
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        packagesDataSource.getActivatePackageResult().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                val action = { activatePackageLiveData.value = response as Resource<ActivatePackage>? }
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        packagesDataSource.getPackageCatalog().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                // The catalog stream lands in resultLiveData, which getPurchaseState exposes.
                // Field names don't follow the repository method names, so trace a value by its
                // assignment, not by its name.
                val action = { resultLiveData.value = response as Resource<ResponseBody>? }
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        packagesDataSource.getActivationResult().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                // The repository's activation result goes to renewPackageLiveData, while
                // activatePackageLiveData is fed from getActivatePackageResult above.
                val action = { renewPackageLiveData.value = response as Resource<ActivatePackage>? }
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        packagesDataSource.getPromoCode().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                val action = { promoCodeLiveData.value = response as Resource<PromoCode>? }
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        packagesDataSource.getConnection().observeForever(object : Observer<Resource<*>> {
            override fun onChanged(response: Resource<*>?) {
                val action = { connectionLiveData.value = response as Resource<GetConnection>? }
                try {
                    action.invoke()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * These fields are declared after init, so Kotlin assigns them in textual order after the
     * subscriptions above have been set up.
     */
    override val packagesLiveData =
        ResultLiveData<Resource<PackagesData>>()
    val allPurchaseLiveData =
        ResultLiveData<Resource<AllPurchasePackage>>()
    val statusLiveData =
        ResultLiveData<Resource<StatusResponse>>()
    val activatePackageLiveData =
        ResultLiveData<Resource<ActivatePackage>>()
    val renewPackageLiveData =
        ResultLiveData<Resource<ActivatePackage>>()
    val purchasePackageLiveData =
        ResultLiveData<Resource<ActivatePackage>>()
    val resultLiveData =
        ResultLiveData<Resource<ResponseBody>>()
    val promoCodeLiveData =
        ResultLiveData<Resource<PromoCode>>()
    val connectionLiveData = ResultLiveData<Resource<GetConnection>>()


    /**
     * Each getter returns its field upcast to LiveData, so callers can observe but not write;
     * pairing goes by field, so getPurchaseState delivers catalog results.
     */
    override fun getPurchaseState(): LiveData<Resource<ResponseBody>> {
        return resultLiveData
    }

    override fun getActivatedPackage(): LiveData<Resource<ActivatePackage>> {
        return activatePackageLiveData
    }

    override fun getPackagesData(): LiveData<Resource<PackagesData>> {
        return packagesLiveData
    }

    override fun getPurchaseStatus(): LiveData<Resource<StatusResponse>> {
        return statusLiveData
    }

    override fun getActivationResult(): LiveData<Resource<ActivatePackage>> {
        return renewPackageLiveData
    }

    override fun getPromoCode(): LiveData<Resource<PromoCode>> {
        return promoCodeLiveData
    }

    override fun getConnection(): LiveData<Resource<GetConnection>> {
        return connectionLiveData
    }

    override fun getAllPurchases(): LiveData<Resource<AllPurchasePackage>> {
        return allPurchaseLiveData
    }

    /**
     * View-model method names don't match the repository calls they make (this one sends
     * checkPackageStatus), and orderNo and refNo may be null when forwarded.
     */
    override fun fetchPackages(packageID: String, orderNo: String?, refNo: String?) {

        // This is the guard shared by the token-checked methods: with no stored token the call
        // does nothing, with no error and no emission, and the second getToken() read supplies the
        // non-null value.
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.checkPackageStatus(token, packageID, orderNo, refNo)

        }
    }

    override fun fetchPurchaseHistory(
        packageID: String,
        pricePackage: String,
        currencyCode: String
    ) {
        if (getToken() != null) {
            val instance = Calendar.getInstance()
            val currentDate = instance.time
            val locale = Locale("en", "US")
            // Formats the current time as English weekday name, two-digit day, full month name and
            // four-digit year. A new SimpleDateFormat is created on each call, so no formatter
            // instance is shared between calls.
            val format = SimpleDateFormat("EEEE, dd MMMM yyyy", locale)
            val token = getToken()!!
            val string = format.format(currentDate)
            // The date string goes between packageID and the price, the same argument order used
            // by the other date-stamped calls.
            packagesDataSource.submitPayment(token, packageID, string, pricePackage, currencyCode)

        }
    }

    override fun fetchInvoices(packageID: String, orderNo: String?, refNo: String?) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.verifyPromo(token, packageID, orderNo, refNo)
        }
    }

    override fun payInvoice(
        packageID: String,
        companyPackageID: String,
        orderNo: String?,
        refNo: String?
    ) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.reservePackage(token, packageID, companyPackageID, orderNo, refNo)
        }
    }

    /**
     * This is one of five methods taking orderNo, refNo, receipt and signature, together with
     * applyPromo, saveConnection, updateConnection and activatePackage. They differ only in which
     * repository method they call, here activateCrmPackage.
     */
    override fun updatePayment(orderNo: String, refNo: String, receipt: String, signature: String) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.activateCrmPackage(token, orderNo, refNo, receipt, signature)
        }
    }

    override fun deletePayment(packageID: String, orderNo: String?, refNo: String?) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.redeemPromo(token, packageID, orderNo, refNo)
        }
    }


    /**
     * Needs no token: it calls the repository's refreshPackages directly, whereas this class's own
     * refreshPackages sends loadPackages with the token.
     */
    override fun clearCache() {
        packagesDataSource.refreshPackages()
    }

    /**
     * Forwards to extendPackage with a date string built from the same pattern.
     */
    override fun checkPromo(packageID: String, pricePackage: String, currencyCode: String) {

        if (getToken() != null) {
            val instance = Calendar.getInstance()
            val currentDate = instance.time
            val locale = Locale("en", "UD")
            val format = SimpleDateFormat("EEEE, dd MMMM yyyy", locale)
            val token = getToken()!!
            val string = format.format(currentDate)
            packagesDataSource.extendPackage(token, packageID, string, pricePackage, currencyCode)
        }
    }

    override fun applyPromo(orderNo: String, refNo: String, receipt: String, signature: String) {

        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.activatePackage(token, orderNo, refNo, receipt, signature)
        }
    }

    override fun saveConnection(orderNo: String, refNo: String, receipt: String, signature: String) {

        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.activateSkuPackage(token, orderNo, refNo, receipt, signature)
        }
    }

    override fun loadConnection(
        packageID: String,
        pricePackage: String,
        currencyCode: String
    ) {
        if (getToken() != null) {

            val instance = Calendar.getInstance()
            val currentDate = instance.time
            val locale = Locale("en", "US")
            val format = SimpleDateFormat("EEEE, dd MMMM yyyy", locale)
            val token = getToken()!!
            val string = format.format(currentDate)
            packagesDataSource.resumePackage(token, packageID, string, pricePackage, currencyCode)
        }
    }

    override fun updateConnection(orderNo: String, refNo: String, receipt: String, signature: String) {

        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.activateKpiPackage(token, orderNo, refNo, receipt, signature)
        }
    }

    /**
     * Appends to the list stored under logPurchases and writes the whole list back, with no token
     * check and no duplicate check. For example, a stored [a, b] plus c is written as [a, b, c],
     * and logging c again gives [a, b, c, c]. A null or empty stored list starts a new one-entry
     * list.
     */
    override fun logPurchase(logPurchase: LogPurchase) {

        val allPurchasePackages = localStorage.logPurchases
        if (null == allPurchasePackages || allPurchasePackages.isEmpty()) {
            val log = LinkedList<LogPurchase>()
            log.add(logPurchase)
            localStorage.logPurchases = log
        } else {
            // Re-reads the property and copies it into a new LinkedList, so the added entry is
            // written back only through the assignment below, never by changing the list that was
            // read.
            val p = LinkedList(localStorage.logPurchases)
            p.add(logPurchase)
            localStorage.logPurchases = p
        }
    }

    override fun removeConnection(packageID: String, pricePackage: String, currencyCode: String) {

        if (getToken() != null) {
            val instance = Calendar.getInstance()
            val currentDate = instance.time
            val locale = Locale("en", "US")
            val format = SimpleDateFormat("EEEE, dd MMMM yyyy", locale)
            val token = getToken()!!
            val string = format.format(currentDate)
            packagesDataSource.bookPackage(token, packageID, string, pricePackage, currencyCode)
        }

    }

    /**
     * The only forwarder that passes a sku together with receipt and signature; it goes to
     * changePackage.
     */
    override fun submitPurchase(
        sku: String,
        orderNo: String,
        refNo: String,
        receipt: String,
        signature: String
    ) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.changePackage(token, sku, orderNo, refNo, receipt, signature)
        }
    }

    override fun requestPurchase(packageID: String, orderNo: String?, refNo: String?) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.pauseSubscription(token, packageID, orderNo, refNo)

        }
    }

    override fun cancelPurchase(packageID: String, pricePackage: String, currencyCode: String) {
        if (getToken() != null) {
            val instance = Calendar.getInstance()
            val currentDate = instance.time
            val locale = Locale("en", "US")
            val format = SimpleDateFormat("EEEE, dd MMMM yyyy", locale)
            val token = getToken()!!
            val string = format.format(currentDate)
            packagesDataSource.transferPackage(token, packageID, string, pricePackage, currencyCode)
        }
    }

    /**
     * Sends only the token to removePackage; no field of this class is reset here.
     */
    override fun clearPurchaseState() {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.removePackage(token)
        }
    }

    override fun activatePackage(orderNo: String, refNo: String, receipt: String, signature: String) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.activateSubscription(token, orderNo, refNo, receipt, signature)

        }
    }

    override fun refreshPackages() {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.loadPackages(token)

        }
    }

    /**
     * Arguments are passed to checkPromoCode in the order packageType, sku, packageID.
     */
    override fun requestConnection(packageType: String, sku: String, packageID: String) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.checkPromoCode(token, packageType, sku, packageID)

        }
    }

    override fun requestPromoCode(
        packageID: String,
        companyPackageID: String,
        orderNo: String?,
        refNo: String?
    ) {
        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.updatePackage(token, packageID, companyPackageID, orderNo, refNo)

        }
    }

    override fun resendActivation(
        packageID: String,
        companyPackageID: String,
        orderNo: String?,
        refNo: String?
    ) {

        if (getToken() != null) {
            val token = getToken()!!
            packagesDataSource.confirmPayment(
                token,
                packageID,
                companyPackageID,
                orderNo,
                refNo
            )
        }
    }

    /**
     * Unlike the token-guarded methods, this one always calls the repository, substituting an
     * empty string for the token when none is stored.
     */
    override fun verifyActivation(packageID: String, orderNo: String?, refNo: String?) {

        packagesDataSource.purchasePackage(getToken() ?: "", packageID, orderNo, refNo)
    }

    override fun cancelActivation(
        packageID: String,
        companyPackageID: String,
        orderNo: String?,
        refNo: String?
    ) {
        // Same fallback as verifyActivation: buyPackage is called even without a stored token.
        packagesDataSource.buyPackage(getToken() ?: "", packageID, companyPackageID, orderNo, refNo)
    }

    override fun finishActivation(
        packageID: String,
        companyPackageID: String,
        orderNo: String?,
        refNo: String?
    ) {
        if (getToken() != null) {
            val token = getToken()!!
            // Forwards to cancelSubscription with the same four identifiers that resendActivation
            // passes to confirmPayment.
            packagesDataSource.cancelSubscription(
                token,
                packageID,
                companyPackageID,
                orderNo,
                refNo
            )
        }
    }

    /**
     * Reads the token from preferences on every call, so a token stored or cleared after
     * construction applies to the next request.
     */
    fun getToken(): String? {
        return localStorage.token
    }
}
