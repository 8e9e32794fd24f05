package app.news.dto

/**
 * One product line of an invoice: the product, its price and quantity, the discount and tax rates
 * with their amounts, the unit and a description; the amount before discount and the line total.
 * The other names are the ones other screens read the same fields under.
 */
data class InvoiceItem(
    val productID: String?,
    val productName: String?,
    val productCode: String?,
    val prdPrideCode: String?,
    val quantity: String?,
    val discountRate: String?,
    val discountAmount: String?,
    val taxRate: String?,
    val taxAmount: String?,
    val unitName: String?,
    val description: String?,
    val BeforeDiscountAmount: String?,
    val subTotalAmount: String?,
    val discountType: String? = null,
    val taxName: String? = null,
) {
    val productId get() = productID
    val name get() = productName
    val price get() = prdPrideCode
    val unitPrice get() = prdPrideCode
    val discount get() = discountRate
    val tax get() = taxRate
    val unit get() = unitName
    val productDesc get() = description
    val note get() = description
    val remark get() = description
    val barcode get() = productCode
    val tag get() = productCode
    val amount get() = BeforeDiscountAmount
    val totalPrice get() = subTotalAmount
}
