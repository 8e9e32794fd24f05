package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** An invoice, as the invoice list, dashboard and manage screens read it. */
data class InvoiceResponse(
    @SerializedName("InvoiceTransactionID") var invoiceTransactionID: String? = null,
    @SerializedName("InvoiceID") var invoiceID: String? = null,
    @SerializedName("CreatedOn") var createdOn: String? = null,
    @SerializedName("Prefix") var prefix: String? = null,
    @SerializedName("PrefixNo") var prefixNo: String? = null,
    @SerializedName("ClientID") var clientID: String? = null,
    @SerializedName("CompanyClientName") var companyClientName: String? = null,
    @SerializedName("DateTransaction") var dateTransaction: String? = null,
    @SerializedName("DueDate") var dueDate: String? = null,
    @SerializedName("SubTotal") var subTotal: String? = null,
    @SerializedName("Discount") var discount: String? = null,
    @SerializedName("DiscountTypeID") var discountTypeID: String? = null,
    @SerializedName("DiscountValue") var discountValue: String? = null,
    @SerializedName("DiscountValueID") var discountValueID: String? = null,
    @SerializedName("Tax") var tax: String? = null,
    @SerializedName("TaxName") var taxName: String? = null,
    @SerializedName("TaxTypeID") var taxTypeID: String? = null,
    @SerializedName("TaxValue") var taxValue: String? = null,
    @SerializedName("Shipping") var shipping: String? = null,
    @SerializedName("Adjustment") var adjustment: String? = null,
    @SerializedName("TotalAmount") var totalAmount: String? = null,
    @SerializedName("Balance") var balance: String? = null,
    @SerializedName("IsPaid") var isPaid: String? = null,
    @SerializedName("Header") var header: String? = null,
    @SerializedName("Footer") var footer: String? = null,
    @SerializedName("Remarks") var remarks: String? = null,
    @SerializedName("InternalNote") var internalNote: String? = null,
    @SerializedName("Ref1") var ref1: String? = null,
    @SerializedName("Ref2") var ref2: String? = null,
    @SerializedName("Ref3") var ref3: String? = null,
    @SerializedName("SignatureID") var signatureID: String? = null,
    @SerializedName("SignatureMediaPath") var signatureMediaPath: String? = null,
    @SerializedName("IsGeneratePaymentLink") var isGeneratePaymentLink: String? = null,
    @SerializedName("UrlPaymentLink") var urlPaymentLink: String? = null,
    @SerializedName("InvoiceProductList") var invoiceProductList: List<InvoiceProductResponse>? = null,
    @SerializedName("InvoicePaymentList") var invoicePaymentList: List<app.main.core.feature.invoice.model.Payment>? = null,
    @SerializedName("AddtionalTaxListInvoice") var addtionalTaxListInvoice: List<InvoiceAdditionalTax>? = null
)
