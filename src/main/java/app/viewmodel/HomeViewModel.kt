/*
 * Declares what the home screen reads and triggers. It exposes the shared home data, stored
 * maintenance modules, create, update and delete status streams, and invoice, CRM and KPI package
 * streams, plus a logged-out check. The load and refresh methods return nothing, so callers watch
 * the LiveData getters for whatever arrives afterwards.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.StatusResponse

interface HomeViewModel {
        fun getHomeData(): LiveData<HomeData>
        fun getMaintenanceModules(): List<MaintenanceModule>
        fun getCreateStatus(): LiveData<Resource<StatusResponse>>
        fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
        fun isLoggedOut(): Boolean
        fun getUpdateStatus(): LiveData<Resource<StatusResponse>>

        fun refreshStatus()
        fun loadMaintenanceInvoices()
        fun loadInvoicePackages()
        fun getInvoicePackages(): LiveData<Resource<List<InvoicePackage>>>
        fun getCrmPackages(): LiveData<Resource<List<CrmPackage>>>
        fun getKpiPackages(): LiveData<Resource<List<KpiPackage>>>
        fun loadCrmPackages()
        fun loadKpiSummary()
        fun loadStatus()
        fun loadMaintenance()
    }
