/*
 * Receives a saved bank choice from BankSelectSheet and sends a settlement request through the
 * activity's view model repository.
 */
package app.settlement.ui

import co.evnero.bosscompany.data.response.SettlementBankData
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity

class BankPickerCallback(private val activity: SettlementListActivity) : BankSelectSheet.OnSaveListener {
    override fun onSave(bankData: SettlementBankData, desc: String) {
        // Null bank fields are sent as empty strings.
        val bankName = bankData.bankName ?: ""
        val accountName = bankData.bankAccountName ?: ""
        val accountNo = bankData.bankAccountNo ?: ""
        activity.viewModel().repository.requestSettlement(
            bankName, accountName, accountNo, desc,
        )
    }
}
