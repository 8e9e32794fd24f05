/*
 * Forwards a click on any view to the supplied callback, passing the bank record captured at
 * construction.
 */
package app.settlement.adapter

import android.view.View
import co.evnero.bosscompany.data.response.SettlementBankData

class BankItemClickListener(private val listener: (SettlementBankData) -> Unit, private val bank: SettlementBankData): View.OnClickListener {
    override fun onClick(v: View?) {
        listener(bank)
    }
}
