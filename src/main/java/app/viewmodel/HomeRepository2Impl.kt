/*
 * Connects the home tab to the main and package sources and to the session data stored on the
 * device. At construction it starts watching the home data stream: each reply with no error
 * becomes the shared home state, and the reply's company, when present, replaces the stored one.
 * Registering the device needs an id, so refreshHome registers only after updateProfile has
 * supplied one; either way it then requests storage and news. Favourites are kept per account in
 * the favourites store and mirrored in a LiveData.
 */
package app.viewmodel

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.api.MainRepository
import app.network.api.PackageRepository
import app.network.api.Resource
import app.network.api.newValuesOnly
import app.prefs.FavoritesStore
import app.prefs.Preferences
import app.state.HomeDataState
import app.state.SessionState
import co.evnero.bosscompany.BuildConfig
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

/**
 * The home tab's repository: the device registration that answers with the home data, storage,
 * news, the CRM/KPI/invoice package checks and trials, the pending purchase and the favourites,
 * over the main and package data sources and the stored session.
 */
class HomeRepository2Impl(
    private val main: MainRepository,
    private val packages: PackageRepository,
    private val preferences: Preferences,
    private val session: SessionState,
    private val homeState: HomeDataState,
    private val favoritesStore: FavoritesStore
) : HomeRepository2 {

    private val favorites = MutableLiveData<MutableList<FavoritesFeature>>()
    private var androidId: String? = null
    private var deviceToken: String? = null

    init {
        // The home data is the session's too: other screens read it from the home state.
        main.getHomeData().observeForever { result ->
            result?.data?.takeIf { it.error.isNullOrEmpty() }?.let { data ->
                homeState.setHomeData(data)
                data.company?.let { preferences.company = it }
            }
        }
        // Filled once, using the account known at construction, so a later account switch does not
        // reload it here. saveFavorites, by contrast, writes under whichever account is current at
        // that moment.
        favorites.value = favoritesStore.favMenus?.get(favoritesKey())?.toMutableList() ?: mutableListOf()
    }

    /**
     * Uses the company's user name first, then the employee's, and falls back to an empty key.
     */
    private fun favoritesKey() = preferences.company?.userName ?: preferences.employee?.userName ?: ""

    private fun apiKey() = preferences.token.orEmpty()

    override fun saveCompanyInfo(name: String?, address: String?, description: String?, email: String?, phone: String?) {
        // Does nothing when no company is stored. Otherwise it changes the fields on the stored
        // object, writes that object back to preferences, and then pushes it to the session.
        val company = preferences.company ?: return
        company.companyName = name
        company.address = address
        company.email = email
        company.phoneNumber = phone
        preferences.company = company
        session.setCompany(company)
    }

    /**
     * Both the token and the role must be stored; having only one of them counts as logged out.
     */
    override fun isLoggedIn(): Boolean = preferences.token != null && preferences.userRole != null

    /** "Remind me later" on the package reminder: the date from which it shows again. */
    override fun selectCompany(id: String?) {
        preferences.packageReminderDate = id
    }

    override fun getHomeData(): LiveData<Resource<HomeData>> = main.getHomeData().newValuesOnly()

    override fun loadEmployee() {
        session.setEmployee(preferences.employee)
    }

    override fun loadCompany() {
        session.setCompany(preferences.company)
    }

    /**
     * Starts all three package checks; their replies arrive on the package source's streams.
     */
    override fun loadPackages() {
        loadCrmData()
        loadKpiData()
        loadInvoiceData()
    }

    override fun getEmployee(): LiveData<Employee> = session.employeeLiveData()

    /** The date the text announcement was closed on: it isn't shown again that day. */
    override fun setSelectedCompanyId(id: String?) {
        preferences.announcementDate = id
    }

    override fun getCompanyId(): String? = preferences.company?.companyID

    /** Registers the device again under its id (once updateProfile gave it), which answers with fresh home data; storage and news too. */
    override fun refreshHome() {
        // Skipped until updateProfile has stored an id. The device token can still be null and is
        // sent as it is.
        androidId?.let {
            main.registerDevice(
                apiKey(), it, deviceToken, "1", Build.MANUFACTURER, Build.MODEL,
                Build.VERSION.RELEASE, BuildConfig.VERSION_NAME
            )
        }
        reloadData()
    }

    override fun getCompany(): LiveData<Company> = session.companyLiveData()

    override fun setLoading(isLoading: Boolean) {}

    override fun clearSession() {
        // Clears only the preferences; unlike logout, it leaves the session and the home state
        // holding their values.
        preferences.clearPreferences()
    }

    override fun getCurrentRole(): String? = preferences.userRole

    /**
     * Empties the in-memory session and home state and leaves preferences alone.
     */
    override fun resetState() {
        session.setCompany(null)
        session.setEmployee(null)
        homeState.setHomeData(null)
    }

    /**
     * Each of these status getters wraps a package stream with a different name: getRegisterStatus
     * gives deleteStatus, getDeleteStatus gives updateStatus, and getActivateStatus gives
     * registerStatus.
     */
    override fun getRegisterStatus(): LiveData<Resource<StatusResponse>> = packages.deleteStatus.newValuesOnly()

    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> = packages.updateStatus.newValuesOnly()

    override fun getConnection(): LiveData<Resource<GetConnection>> = main.getConnectionData().newValuesOnly()

    override fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>> = packages.kpiPackages.newValuesOnly()

    override fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>> = packages.crmPackages.newValuesOnly()

    override fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>> = packages.invoicePackages.newValuesOnly()

    override fun getActivatePackage(): LiveData<Resource<ActivatePackage>> = main.getActivatePackageResult().newValuesOnly()

    /**
     * Storage and news are returned unwrapped, unlike the other streams here.
     */
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = main.getStorageLeft()

    override fun refreshCompany() {
        session.setCompany(preferences.company)
    }

    override fun updateProfile(androidId: String?, deviceToken: String?) {
        this.androidId = androidId
        this.deviceToken = deviceToken
        // The ids are stored before refreshHome runs, so that its registration can use them.
        refreshHome()
    }

    override fun getPurchaseHistory(): List<LogPurchase>? = preferences.logPurchases

    override fun addPurchaseLog(log: LogPurchase?) {
        // A null log is ignored. Otherwise the whole list is written back with the new entry at
        // the end.
        log ?: return
        preferences.logPurchases = preferences.logPurchases.orEmpty() + log
    }

    override fun getUserToken(): String? = preferences.token

    override fun getFavorites(): LiveData<MutableList<FavoritesFeature>> = favorites

    override fun saveFavorites(favorites: List<FavoritesFeature>) {
        // Reads, changes and writes back the whole map: the list under the current account is
        // replaced, and the lists of other accounts are kept.
        val all = favoritesStore.favMenus ?: HashMap()
        all[favoritesKey()] = favorites
        favoritesStore.favMenus = all
        // Setting the LiveData value must be done on the main thread.
        this.favorites.value = favorites.toMutableList()
    }

    override fun logout() {
        // Clears preferences first and the in-memory state second, so that no stored session data
        // outlives sign-out.
        preferences.clearPreferences()
        resetState()
    }

    override fun refreshKpis() = loadKpiData()

    override fun getMaintenanceModules(): List<MaintenanceModule>? = preferences.maintenanceModules

    override fun getActivateStatus(): LiveData<Resource<StatusResponse>> = packages.registerStatus.newValuesOnly()

    override fun getNews(): LiveData<Resource<List<News>>> = main.getNews()

    override fun refreshNews() {
        // When the news address is missing or empty, no fetch is made.
        preferences.bossPintarNewsUrl?.takeIf { it.isNotEmpty() }?.let { main.fetchNews(it) }
    }

    /** Storage and news, on each session company or employee value too: the home data is loaded by refreshHome alone. */
    override fun reloadData() {
        main.fetchStorageLeft(apiKey())
        refreshNews()
    }

    /**
     * These package calls send only the token, and each one reaches the source call named on its
     * line. For example, loadInvoiceData calls deleteInvoicePackage and activateCrmFreeTrial calls
     * fetchInvoices.
     */
    override fun loadCrmData() = packages.createCrmPackage(apiKey())

    override fun loadKpiData() = packages.fetchKpi(apiKey())

    override fun loadInvoiceData() = packages.deleteInvoicePackage(apiKey())

    override fun activateCrmFreeTrial() = packages.fetchInvoices(apiKey())

    override fun activateKpiFreeTrial() = packages.createKpiPackage(apiKey())

    override fun activateInvoiceTrial() = packages.createInvoicePackage(apiKey())

    override fun fetchConnection() = main.fetchConnection()

    override fun activatePackage(sku: String, orderNo: String, refNo: String, receipt: String, signature: String) =
        main.activatePackage(apiKey(), sku, orderNo, refNo, receipt, signature)
}
