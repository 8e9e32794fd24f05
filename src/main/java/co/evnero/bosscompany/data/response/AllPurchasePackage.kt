/*
 * Holds a company's purchased packages of five kinds, parsed from one JSON object where each kind
 * sits in its own list under a capitalised key.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Each list is nullable, so a key absent from the response leaves that list null and callers must
 * check before iterating.
 */
class AllPurchasePackage(
    @SerializedName("EmployeePackage")
    var employeePackage:List<PurchaseEmployeePackage>?,

    @SerializedName("StoragePackage")
    var storagePackage: List<PurchaseStoragePackage>?,

    @SerializedName("CrmPackage")
    var crmPackage: List<PurchaseCrmPackage>?,

    @SerializedName("KpiPackage")
    var kpiPackage: List<PurchaseKpiPackage>?,

    @SerializedName("InvoicingPackage")
    var invoicePackage: List<PurchaseInvoicePackage>?
)
