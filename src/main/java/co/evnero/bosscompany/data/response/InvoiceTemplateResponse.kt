package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The company's invoice settings (template). */
data class InvoiceTemplateResponse(
    @SerializedName("InvoiceTemplateID") var invoiceTemplateID: String? = null,
    @SerializedName("Prefix") var prefix: String? = null,
    @SerializedName("Header") var header: String? = null,
    @SerializedName("Footer") var footer: String? = null,
    @SerializedName("TaxName") var taxName: String? = null,
    @SerializedName("TaxTypeID") var taxTypeID: String? = null,
    @SerializedName("DiscountTypeID") var discountTypeID: String? = null,
    @SerializedName("DiscountValueID") var discountValueID: String? = null,
    @SerializedName("InvoiceAdditionalTaxes") var invoiceAdditionalTaxes: List<InvoiceAdditionalTax>? = null,
    @SerializedName("InvoiceColorAccent") var invoiceColorAccent: String? = null,
    @SerializedName("LogoMediaPath") var logoMediaPath: String? = null,
    @SerializedName("SignatureID") var signatureID: String? = null,
    @SerializedName("SignatureMediaPath") var signatureMediaPath: String? = null,
    @SerializedName("MediaID") var mediaID: String? = null
)
