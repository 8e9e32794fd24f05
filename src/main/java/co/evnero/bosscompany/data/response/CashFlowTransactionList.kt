/*
 * Lists transactions date by date, and within each date by wallet name.
 */
package co.evnero.bosscompany.data.response

import com.google.gson.annotations.SerializedName

/** The transactions of one date, by wallet. */
class CashFlowTransactionList(
    @SerializedName("Date") val date: String,
    @SerializedName("Wallets") val wallets: List<Wallet>
) {
    /**
     * The transactions of one wallet on the enclosing date.
     */
    class Wallet(
        @SerializedName("WalletName") val walletName: String,
        @SerializedName("Transactions") val transactions: List<CashFlowTransaction>
    )
}
