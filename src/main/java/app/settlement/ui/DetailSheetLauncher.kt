/*
 * Opens the withdrawal detail sheet for one SettlementData. The object is serialized to JSON under
 * the "detail" argument key, and the sheet is shown through the activity's fragment manager with
 * no tag.
 */
package app.settlement.ui

import android.os.Bundle
import co.evnero.bosscompany.data.response.SettlementData
import co.evnero.bosscompany.module.invoice.settlement.SettlementWithdrawActivity
import com.google.gson.Gson

class DetailSheetLauncher(
    private val activity : SettlementWithdrawActivity
) : (SettlementData) -> Unit {
    override fun invoke(data: SettlementData) {
        val bsd = WithdrawDetailSheet()
        val bundle = Bundle()
        bundle.putString("detail", Gson().toJson(data))
        bsd.arguments = bundle
        bsd.show(activity.supportFragmentManager, null)
    }
}
