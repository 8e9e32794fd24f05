/*
 * Opens a SettlementDetailDialog for a tapped transaction. The transaction is passed as JSON under
 * the "detail" key, which the dialog parses in onViewCreated.
 */
package app.settlement.ui

import android.os.Bundle
import co.evnero.bosscompany.data.response.SettlementDataTrx
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity
import com.google.gson.Gson

class TrxDetailHandler(private val activity: SettlementListActivity) : Function1<SettlementDataTrx, Unit> {
    override fun invoke(trx: SettlementDataTrx) {
        val dialog = SettlementDetailDialog()
        val args = Bundle().apply {
            putString("detail", Gson().toJson(trx))
        }
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, null)
    }
}
