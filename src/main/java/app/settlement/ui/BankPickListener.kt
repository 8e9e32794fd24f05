/*
 * Handles a tap in the bank picker dialog by storing the chosen bank on the owning sheet and
 * showing it in the sheet's four bank fields.
 */
package app.settlement.ui

import android.content.DialogInterface
import android.widget.TextView
import co.evnero.bosscompany.R

class BankPickListener(
    private val owner : BankSelectSheet
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The row index matches bankList because the picker's items are mapped from that list in
        // order.
        owner.bankData = owner.bankList[which]
        owner.requireView().findViewById<TextView>(R.id.selectBankNameTv).text = owner.bankData.bankName
        owner.requireView().findViewById<TextView>(R.id.bankNameTv).text = owner.bankData.bankName
        owner.requireView().findViewById<TextView>(R.id.accountNoTv).text = owner.bankData.bankAccountNo
        owner.requireView().findViewById<TextView>(R.id.accountNameTv).text = owner.bankData.bankAccountName
    }

}
