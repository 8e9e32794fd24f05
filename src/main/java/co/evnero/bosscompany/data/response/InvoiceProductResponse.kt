package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A product of the company's invoices; on an invoice it also carries its quantity, discount and tax. */
data class InvoiceProductResponse(
    @SerializedName("ProductID") var productID: String? = null,
    @SerializedName("ProductName") var productName: String? = null,
    @SerializedName("ProductName2") var productName2: String? = null,
    @SerializedName("ProductCode") var productCode: String? = null,
    @SerializedName("Description") var description: String? = null,
    @SerializedName("Price") var price: String? = null,
    @SerializedName("Qty") var qty: String? = null,
    @SerializedName("Unit") var unit: String? = null,
    @SerializedName("Tax") var tax: String? = null,
    @SerializedName("Discount") var discount: String? = null,
    @SerializedName("ProductDiscountPercent") var productDiscountPercent: String? = null,
    @SerializedName("ProductDiscountValue") var productDiscountValue: String? = null,
    @SerializedName("ProductTaxPercent") var productTaxPercent: String? = null,
    @SerializedName("ProductTaxValue") var productTaxValue: String? = null,
    @SerializedName("TotalPrice") var totalPrice: String? = null,
    @SerializedName("Ref1") var ref1: String? = null,
    @SerializedName("Ref2") var ref2: String? = null,
    @SerializedName("Ref3") var ref3: String? = null
)
