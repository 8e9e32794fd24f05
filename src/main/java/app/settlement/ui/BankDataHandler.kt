/*
 * Adapts a SettlementBankActivity to a one-argument function that forwards each SettlementBankData
 * to the activity's showBankDialog.
 */
package app.settlement.ui

import co.evnero.bosscompany.data.response.SettlementBankData
import co.evnero.bosscompany.module.invoice.settlement.SettlementBankActivity

class BankDataHandler(private val activity: SettlementBankActivity) : Function1<SettlementBankData, Unit> {
    override fun invoke(bankData: SettlementBankData) {
        activity.showBankDialog(bankData)
    }
}
