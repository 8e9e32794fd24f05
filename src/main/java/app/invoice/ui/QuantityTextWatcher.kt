/*
 * Keeps the edit dialog's minus button in step with the quantity field. After each edit it grays
 * and disables minus for blank text or values up to 1, and colors and enables it above 1.
 */
package app.invoice.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import co.evnero.bosscompany.R
import app.network.api.contextColor
import kotlinx.android.synthetic.main.layout_invoice_manage_product_item.view.*

class QuantityTextWatcher(private val parentDialog: ProductEditDialog, private val dialogView: View): TextWatcher {

    override fun afterTextChanged(s: Editable?) = with(dialogView) {
        val qty = qtyEt.text.toString()
        if (qty.isBlank()) {
            minQtyIv.setColorFilter(parentDialog.activity.contextColor(R.color.colorGray))
            minQtyIv.isEnabled = false
        } else {
            // BigDecimal compares by value, so "1.0" counts as 1 and "1.5" enables minus. Text
            // that isn't a number, such as a lone "-", makes toBigDecimal throw.
            if (qty.toBigDecimal() <= 1.toBigDecimal()) {
                minQtyIv.setColorFilter(parentDialog.activity.contextColor(R.color.colorGray))
                minQtyIv.isEnabled = false
            } else {
                minQtyIv.setColorFilter(parentDialog.activity.contextColor(R.color.colorPrimary))
                minQtyIv.isEnabled = true
            }
        }
    }

    // Only afterTextChanged acts; TextWatcher requires these two callbacks, which are left empty.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
