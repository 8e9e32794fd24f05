/*
 * Holds one additional-tax line of an invoice as Gson reads it. It links the tax to a template, a
 * tax detail and a transaction by their IDs.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode and copy cover all eight properties. Because these are
 * vars, changing one after storing the object in a hash set or map changes its hash.
 */
data class InvoiceAdditionalTax(
    @SerializedName(value = "AdditionalTaxID")
    var additionalTaxID:String?,
    @SerializedName(value = "AdditionalTaxName")
    var additionalTaxName:String?,
    @SerializedName(value = "InvoiceTemplateID")
    var invoiceTemplateID:String?,
    @SerializedName(value = "InvoiceTaxDetailID")
    var invoiceTaxDetailID:String?,
    @SerializedName(value = "InvoiceTransactionID")
    var invoiceTransactionID:String?,
    @SerializedName(value = "Tax")
    var tax:String?,
    @SerializedName(value = "TaxName")
    var taxName:String?,
    @SerializedName(value = "TaxValue")
    var taxValue:String?
) {
}
