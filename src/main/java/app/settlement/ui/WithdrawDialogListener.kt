/*
 * On confirm, opens SettlementWithdrawActivity and finishes the SettlementListActivity held by the
 * owning observer, so the list screen leaves the back stack.
 */
package app.settlement.ui

import android.content.Intent
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.invoice.settlement.SettlementWithdrawActivity

class WithdrawDialogListener(
    private val owner : SettlementWithdrawObserver<*>
) : DialogListener {

    override fun onConfirm() {
        val intent = Intent(owner.activity, SettlementWithdrawActivity::class.java)
        owner.activity.startActivity(intent)
        owner.activity.finish()
    }
}
