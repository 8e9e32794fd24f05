package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * The CRM, KPI and invoicing package checks and free trials of the home and tools tabs. The names
 * are the implementation's: createCrmPackage, fetchKpi and deleteInvoicePackage fetch the latest
 * packages; fetchInvoices, createKpiPackage and createInvoicePackage activate the CRM, KPI and
 * invoicing trials, answered on deleteStatus, registerStatus and updateStatus.
 */
interface PackageRepository {
    val crmPackages: LiveData<Resource<List<CrmPackage>>>
    val kpiPackages: LiveData<Resource<List<KpiPackage>>>
    val invoicePackages: LiveData<Resource<List<InvoicePackage>>>
    val registerStatus: LiveData<Resource<StatusResponse>>
    val updateStatus: LiveData<Resource<StatusResponse>>
    val deleteStatus: LiveData<Resource<StatusResponse>>

    fun createCrmPackage(apiKey: String)
    fun createKpiPackage(apiKey: String)
    fun fetchKpi(apiKey: String)
    fun createInvoicePackage(apiKey: String)
    fun fetchInvoices(apiKey: String)
    fun deleteInvoicePackage(apiKey: String)
}
