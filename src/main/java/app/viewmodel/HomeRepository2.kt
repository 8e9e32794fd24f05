/*
 * Declares the home-screen repository contract: session and company selection, load and refresh
 * triggers, package and free-trial activation, purchase logs, favorites and news. Unlike
 * EmployeeRepository, its LiveData getters are non-null with non-null contents. Plain getters such
 * as getCompanyId, getCurrentRole and getUserToken may return null.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.LogPurchase
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.News
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.helper.enums.FavoritesFeature

interface HomeRepository2 {
    fun saveCompanyInfo(name: String?, address: String?, description: String?, email: String?, phone: String?)
    /**
     * isLoggedIn is the only query here that returns a Boolean.
     */
    fun isLoggedIn(): Boolean
    fun selectCompany(id: String?)
    fun getHomeData(): LiveData<Resource<HomeData>>
    fun loadEmployee()
    fun loadCompany()
    fun loadPackages()
    /**
     * getEmployee and getCompany expose the bare model in LiveData, with no Resource wrapper.
     */
    fun getEmployee(): LiveData<Employee>
    fun setSelectedCompanyId(id: String?)
    fun getCompanyId(): String?
    fun reloadData()
    fun getCompany(): LiveData<Company>
    fun setLoading(isLoading: Boolean)
    fun clearSession()
    fun getCurrentRole(): String?
    fun resetState()
    fun getRegisterStatus(): LiveData<Resource<StatusResponse>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getConnection(): LiveData<Resource<GetConnection>>
    fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>>
    fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>>
    fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>>
    fun getActivatePackage(): LiveData<Resource<ActivatePackage>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun refreshCompany()
    fun updateProfile(androidId: String?, deviceToken: String?)
    /**
     * Purchase history and maintenance modules are returned directly as nullable lists rather than
     * through LiveData.
     */
    fun getPurchaseHistory(): List<LogPurchase>?
    fun addPurchaseLog(log: LogPurchase?)
    fun getUserToken(): String?
    fun getFavorites(): LiveData<MutableList<FavoritesFeature>>
    /**
     * saveFavorites takes a read-only List, while getFavorites returns a MutableList inside
     * LiveData.
     */
    fun saveFavorites(favorites: List<FavoritesFeature>)
    fun logout()
    fun refreshKpis()
    fun getMaintenanceModules(): List<MaintenanceModule>?
    fun getActivateStatus(): LiveData<Resource<StatusResponse>>
    fun getNews(): LiveData<Resource<List<News>>>
    fun refreshNews()
    fun refreshHome()
    fun loadCrmData()
    fun loadKpiData()
    fun loadInvoiceData()
    fun activateCrmFreeTrial()
    fun activateKpiFreeTrial()
    fun activateInvoiceTrial()
    fun fetchConnection()
    /**
     * All five arguments are non-null Strings, and because they sit next to each other, a swapped
     * order still compiles.
     */
    fun activatePackage(sku: String, orderNo: String, refNo: String, receipt: String, signature: String)
}
