/*
 * Implements the home view model by mirroring upstream streams into its own ResultLiveData
 * holders. The constructor subscribes to the home data state and to six repository streams,
 * copying each change unchanged into the local holder that the getters return. Load methods
 * forward the stored token to the package repository and do nothing when no token is saved. They
 * return nothing, so callers watch the getters for whatever the repository publishes. Preferences
 * also supply the maintenance modules and the role used for the logged-out check.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ui.ResultLiveData
import app.network.api.PackageRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.StatusResponse

class HomeViewModelImpl(
        private val homeModel: HomeDataState,
        private val toolsDataSource: PackageRepository,
        private val localStorage: Preferences
) : HomeViewModel {
        /**
         * Local mirror of the home data state, written only by the first observer in init and
         * returned by getHomeData.
         */
        private val homeData: ResultLiveData<HomeData>
        /**
         * Mirrors of the repository's package streams; each is written only by its own observer in
         * init.
         */
        private val invoicePackages: ResultLiveData<Resource<List<InvoicePackage>>>
        private val crmPackages: ResultLiveData<Resource<List<CrmPackage>>>
        private val kpiPackages: ResultLiveData<Resource<List<KpiPackage>>>
        /**
         * Mirrors of the repository's status streams; createStatus is fed from registerStatus, not
         * from a stream of the same name.
         */
        private val createStatus: ResultLiveData<Resource<StatusResponse>>
        private val updateStatus: ResultLiveData<Resource<StatusResponse>>
        private val deleteStatus: ResultLiveData<Resource<StatusResponse>>

        init {
                // Created before observing so that values delivered on registration are not lost
                homeData = ResultLiveData()
                invoicePackages = ResultLiveData()
                crmPackages = ResultLiveData()
                kpiPackages = ResultLiveData()
                createStatus = ResultLiveData()
                updateStatus = ResultLiveData()
                deleteStatus = ResultLiveData()
                // observeForever keeps the observer active without a lifecycle owner, so changes
                // are copied even while no screen is observing this class.
                homeModel.getHomeLiveData().observeForever(object : Observer<HomeData?> {
                        override fun onChanged(o: HomeData?) {
                                val data = o
                                // Any exception while setting the value is printed and dropped, so
                                // it does not propagate out of the observer into the code that
                                // dispatched the change.
                                try {
                                        homeData.setValue(data)
                                } catch (e: Exception) {
                                        e.printStackTrace()
                                }
                        }
                })
                // Each repository observer below follows the same pattern: copy the value
                // unchanged into the matching local holder, printing and swallowing any exception.
                toolsDataSource.crmPackages
                        .observeForever(object : Observer<Resource<List<CrmPackage>>> {
                                override fun onChanged(o: Resource<List<CrmPackage>>) {
                                        try {
                                                crmPackages.setValue(o)
                                        } catch (e: Exception) {
                                                e.printStackTrace()
                                        }
                                }
                        })
                // Registration outcomes surface through getCreateStatus.
                toolsDataSource.registerStatus
                        .observeForever(object : Observer<Resource<StatusResponse>> {
                                override fun onChanged(o: Resource<StatusResponse>) {
                                        try {
                                                createStatus.setValue(o)
                                        } catch (e: Exception) {
                                                e.printStackTrace()
                                        }
                                }
                        })
                toolsDataSource.updateStatus.observeForever(object : Observer<Resource<StatusResponse>> {
                        override fun onChanged(o: Resource<StatusResponse>) {
                                try {
                                        updateStatus.setValue(o)
                                } catch (e: Exception) {
                                        e.printStackTrace()
                                }
                        }
                })
                toolsDataSource.kpiPackages.observeForever(object : Observer<Resource<List<KpiPackage>>> {
                        override fun onChanged(o: Resource<List<KpiPackage>>) {
                                try {
                                        kpiPackages.setValue(o)
                                } catch (e: Exception) {
                                        e.printStackTrace()
                                }
                        }
                })
                toolsDataSource.invoicePackages.observeForever(object : Observer<Resource<List<InvoicePackage>>> {
                        override fun onChanged(o: Resource<List<InvoicePackage>>) {
                                try {
                                        invoicePackages.setValue(o)
                                } catch (e: Exception) {
                                        e.printStackTrace()
                                }
                        }
                })
                toolsDataSource.deleteStatus.observeForever(object : Observer<Resource<StatusResponse>> {
                        override fun onChanged(o: Resource<StatusResponse>) {
                                try {
                                        deleteStatus.setValue(o)
                                } catch (e: Exception) {
                                        e.printStackTrace()
                                }
                        }
                })
        }

        override fun getHomeData(): LiveData<HomeData> {
                return homeData
        }

        override fun getMaintenanceModules(): List<MaintenanceModule> {
                // Falls back to an empty list when no modules are stored, so callers never receive
                // null.
                return localStorage.maintenanceModules ?: emptyList()
        }

        override fun getCreateStatus(): LiveData<Resource<StatusResponse>> {
                return createStatus
        }

        override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> {
                return deleteStatus
        }

        override fun isLoggedOut(): Boolean {
                // True only when the stored role equals an empty string; a null role compares
                // unequal under Kotlin's == and so reports false.
                return localStorage.userRole == ""
        }

        override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> {
                return updateStatus
        }

        override fun refreshStatus() {
                // Delegates to the home data state; any new value it publishes reaches homeData
                // through the observer registered in init.
                homeModel.refreshHomeData()
        }

        override fun loadMaintenanceInvoices() {
                // Without a stored token no request is made, and nothing new is emitted from here.
                if (localStorage.token != null) {
                        val tools: PackageRepository = toolsDataSource
                        // Issues createInvoicePackage with the token.
                        tools.createInvoicePackage(localStorage.token!!)
                }
        }

        override fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>> {
                return invoicePackages
        }

        override fun loadInvoicePackages() {
                // Same token guard; this path issues deleteInvoicePackage.
                if (localStorage.token != null) {
                        val tools: PackageRepository = toolsDataSource
                        tools.deleteInvoicePackage(localStorage.token!!)
                }
        }

        override fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>> {
                return crmPackages
        }

        override fun loadCrmPackages() {
                // Same token guard; this path issues createCrmPackage.
                if (localStorage.token != null) {
                        val tools: PackageRepository = toolsDataSource
                        tools.createCrmPackage(localStorage.token!!)
                }
        }

        override fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>> {
                return kpiPackages
        }

        override fun loadKpiSummary() {
                // Same token guard; this path issues fetchKpi.
                if (localStorage.token != null) {
                        val tools: PackageRepository = toolsDataSource
                        tools.fetchKpi(localStorage.token!!)
                }
        }

        override fun loadStatus() {
                // Same token guard; this path issues fetchInvoices.
                if (localStorage.token != null) {
                        val tools: PackageRepository = toolsDataSource
                        tools.fetchInvoices(localStorage.token!!)
                }
        }

        override fun loadMaintenance() {
                // Same token guard; this path issues createKpiPackage.
                if (localStorage.token != null) {
                        val tools: PackageRepository = toolsDataSource
                        tools.createKpiPackage(localStorage.token!!)
                }
        }
}
