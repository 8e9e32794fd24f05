/*
 * Gson fills this holder from a package response. It pairs each package kind (employee, storage,
 * CRM, KPI and invoice) with a list of packages and one remaining-amount object.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * The five lists and five remaining-amount objects are separate nullable properties. Any one of
 * them can be missing without affecting the others.
 */
class PackagesData
    (

    @SerializedName("EmployeePackage") var employeePackage: List<EmployeePackage>?,
    @SerializedName("StoragePackage") var storagePackage: List<StoragePackage>?,
    @SerializedName("CrmPackage") var crmPackage: List<CrmPackage>?,
    @SerializedName("KpiPackage") var kpiPackage: List<KpiPackage>?,
    @SerializedName("InvoicePackage") var invoicePackage: List<InvoicePackage>?,
    @SerializedName("EmployeeLeft") var employeeLeft: EmployeeLeft?,
    @SerializedName("StorageLeft") var storageLeft: StorageLeft?,
    @SerializedName("CrmDaysLeft") var crmDaysLeft: CrmDaysLeft?,
    @SerializedName("KpiDaysLeft") var kpiDaysLeft: KpiDaysLeft?,
    @SerializedName("InvoiceDaysLeft") var invoiceDaysLeft: InvoiceDaysLeft?


)
