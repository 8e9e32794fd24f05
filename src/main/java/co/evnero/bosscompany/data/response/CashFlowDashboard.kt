package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** A wallet with its balance and its transactions of the asked period, grouped by the asked format. */
class CashFlowDashboard(
    @SerializedName("CashFlowWalletNo") val cashFlowWalletNo: String,
    @SerializedName("WalletName") val walletName: String,
    @SerializedName("CashFlowWalletBackgroundNo") val cashFlowWalletBackgroundNo: String,
    @SerializedName("WalletBalance") val walletBalance: String?,
    @SerializedName("WalletTransactionsDaily") val walletTransactionsDaily: List<WalletTransactionDaily>?,
    @SerializedName("WalletTransactionsWeekly") val walletTransactionsWeekly: List<WalletTransactionWeekly>?,
    @SerializedName("WalletTransactionsMonthly") val walletTransactionsMonthly: List<WalletTransactionMonthly>?,
    @SerializedName("WalletTransactionsAnnually") val walletTransactionsAnnually: List<WalletTransactionAnnually>?,
    @SerializedName("PeriodAmount") val periodAmount: String?
)
