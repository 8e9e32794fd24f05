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

interface PurchaseStore {
    fun getTransactionResult(): LiveData<Resource<ActivatePackage>>
    fun getPromoCode(): LiveData<Resource<PromoCode>>
    fun getConnection(): LiveData<Resource<GetConnection>>
    fun getPackagesData(): LiveData<Resource<PackagesData>>
    fun getPurchaseStatus(): LiveData<Resource<StatusResponse>>
    fun getPurchaseState(): LiveData<Resource<s4.l0>>
    fun getActivatedPackage(): LiveData<Resource<ActivatePackage>>
    fun getAllPurchases(): LiveData<Resource<AllPurchasePackage>>

    fun fetchPackages(logTypeNo: String, employeeId: String, companyNo: String)
    fun requestPurchase(employeeNo: String, packageNo: String, packageVNo: String)
    fun submitPurchase(employeeId: String, usePackageNo: String, usePackageVNo: String, companyNo: String, transactionNo: String)
    fun cancelPurchase(employeeNo: String, packageNo: String, packageVNo: String)
    fun refreshPackages()
    fun clearPurchaseState()
    fun activatePackage(employeeNo: String, packageNo: String, packageVNo: String, transactionNo: String)

    fun requestPromoCode(employeeNo: String, packageNo: String, packageVNo: String, companyNo: String)
    fun requestConnection(employeeNo: String, packageNo: String, packageVNo: String)
    fun saveConnection(employeeNo: String, packageNo: String, packageVNo: String, connectionString: String)
    fun updateConnection(employeeNo: String, packageNo: String, packageVNo: String, connectionString: String)
    fun removeConnection(employeeNo: String, packageNo: String, packageVNo: String)
    fun loadConnection(employeeNo: String, packageNo: String, packageVNo: String)
    fun applyPromo(employeeNo: String, packageNo: String, packageVNo: String, promoCode: String)
    fun finishActivation(employeeNo: String, packageNo: String, packageVNo: String, transactionNo: String)
    fun resendActivation(employeeNo: String, packageNo: String, packageVNo: String, transactionNo: String)
    fun cancelActivation(employeeNo: String, packageNo: String, packageVNo: String, transactionNo: String)
    fun verifyActivation(employeeNo: String, packageNo: String, packageVNo: String)
    fun logPurchase(body: LogPurchase)

    fun fetchPurchaseHistory(employeeNo: String, companyNo: String, page: String)
    fun fetchInvoices(employeeNo: String, companyNo: String, page: String)
    fun payInvoice(employeeNo: String, invNo: String, payCode: String, fpx: String)
    fun updatePayment(companyNo: String, ppalID: String, invNo: String, fpx: String)
    fun deletePayment(companyNo: String, ppalID: String, invID: String)
    fun checkPackage(employeeNo: String, packageNo: String, packageVNo: String)
    fun clearCache()

}
