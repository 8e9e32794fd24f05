/*
 * One income or expense entry of a wallet. CashFlowTransactionList groups these by date and then
 * by wallet.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every value is kept as the server's text, including the amount and the IsImportant flag, so
 * callers must convert them.
 */
class CashFlowTransaction(
    @SerializedName("CashFlowTransactionNo") val cashFlowTransactionNo: String,
    @SerializedName("CashFlowTransactionTypeNo") val cashFlowTransactionTypeNo: String,
    @SerializedName("CashFlowCategoryNo") val cashFlowCategoryNo: String,
    @SerializedName("CategoryName") val categoryName: String,
    @SerializedName("CashFlowWalletNo") val cashFlowWalletNo: String,
    @SerializedName("Date") val date: String,
    @SerializedName("Amount") val amount: String,
    @SerializedName("Description") val description: String,
    @SerializedName("IsImportant") val isImportant: String
)
