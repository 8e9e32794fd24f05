/*
 * Models one detailOrder line of a transaction, with product, quantity, price and total all as
 * nullable text.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Total is taken as sent and is not computed from price and quantity here.
 */
data class SettlementDetailOrder(
    @field:SerializedName("Description") val description: String?,
    @field:SerializedName("OrderDetailID") val orderDetailID: String?,
    @field:SerializedName("OrderID") val orderID: String?,
    @field:SerializedName("Price") val price: String?,
    @field:SerializedName("ProductName") val productName: String?,
    @field:SerializedName("Quantity") val quantity: String?,
    @field:SerializedName("Total") val total: String?
)
