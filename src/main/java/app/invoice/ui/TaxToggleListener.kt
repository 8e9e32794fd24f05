/*
 * Switches the additional tax on and off. Ticking the box enables the rate field. Unticking it
 * clears the field and the applied amount, then disables the field. On both branches updateTotals
 * runs afterwards, so the totals refresh on every toggle.
 */
package app.invoice.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import com.google.android.material.textfield.TextInputEditText

class TaxToggleListener(
    private val activity: InvoiceManageActivity,
    private val taxView: View,
    private val taxAppliedView: View
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (!isChecked) {
            // The rate and the shown amount are cleared before the field is disabled, so no old
            // value stays visible while the tax is off.
            taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt).setText("")
            val additionalTaxAppliedTv =
                taxAppliedView.findViewById<TextView>(R.id.additionalTaxAppliedTv)
            additionalTaxAppliedTv.text = ""
            taxView.findViewById<EditText>(R.id.additionalTaxEt).isEnabled = false
        } else {
            taxView.findViewById<EditText>(R.id.additionalTaxEt).isEnabled = true
        }
        activity.updateTotals()
    }
}
