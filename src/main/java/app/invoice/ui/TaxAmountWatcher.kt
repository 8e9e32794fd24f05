/*
 * Recomputes the applied additional tax whenever the tax input changes, then asks the activity to
 * update its totals. Only afterTextChanged does work, and only while the tax checkbox is ticked
 * and the activity has at least one item.
 */
package app.invoice.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.network.api.plainDecimal as formatDecimal
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import com.google.android.material.textfield.TextInputEditText
import java.math.BigDecimal
import java.math.RoundingMode

class TaxAmountWatcher(
    private val activity: InvoiceManageActivity,
    private val taxView: View,
    private val taxAppliedView: View
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val taxNameCb = taxView.findViewById<CheckBox>(R.id.taxNameCb)
        if (!taxNameCb.isChecked || activity.items.isEmpty()) return

        // Blank input counts as a 0 percent rate. Text that is not a number, such as ".", makes
        // the BigDecimal constructor throw NumberFormatException.
        val additionalTaxString =
            if (taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt)
                    .text.toString().trim().isNotBlank()
            ) taxView.findViewById<TextInputEditText>(R.id.additionalTaxEt)
                .text.toString().trim() else "0"

        val additionalTaxAppliedTv =
            taxAppliedView.findViewById<TextView>(R.id.additionalTaxAppliedTv)

        // Sums every item's taxAmount, with null as 0, multiplies by the rate, then divides by 100
        // using HALF_EVEN at the scale of the product. For example, amounts of 10.00 and 5.50 at a
        // rate of 10 give 155.00, which becomes 1.55.
        val finalAmount = activity.items.fold(BigDecimal.ZERO) { acc, item ->
            val amount = item.taxAmount?.let { BigDecimal(it) } ?: BigDecimal.valueOf(0)
            acc + amount
        }.multiply(BigDecimal(additionalTaxString))
            .divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN)

        additionalTaxAppliedTv.text = finalAmount.formatDecimal()
        activity.updateTotals()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
