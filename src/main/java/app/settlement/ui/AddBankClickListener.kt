/*
 * Opens a BankSelectSheet when clicked. It passes the activity's bank list as JSON and its
 * settlement text as arguments, and sends the sheet's save result to a BankPickerCallback bound to
 * the same activity.
 */
package app.settlement.ui

import android.os.Bundle
import android.view.View
import co.evnero.bosscompany.module.invoice.settlement.SettlementListActivity
import com.google.gson.Gson

class AddBankClickListener(private val activity: SettlementListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val bankData = activity.bankList
        val description = activity.settlement
        val sheet = BankSelectSheet(
            BankPickerCallback(activity)
        )
        val args = Bundle().apply {
            putString("bankData", Gson().toJson(bankData))
            putString("settlement", description)
        }
        sheet.arguments = args
        sheet.show(activity.supportFragmentManager, null)
    }
}
