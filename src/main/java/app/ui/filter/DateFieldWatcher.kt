/*
 * Keeps the date dialog's save button in step with its two date labels: after any edit it enables
 * saveBt only when both fromDateTv and toDateTv hold non-blank text.
 */
package app.ui.filter

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import app.network.api.disabledButton
import app.network.api.enabledButton
import co.evnero.bosscompany.R

class DateFieldWatcher(private val dialog: DateRangeDialog) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    /**
     * Reads the dialog's current view on each call, so it only works while that view exists; both
     * labels are checked whichever one changed.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (!dialog.requireView().findViewById<TextView>(R.id.fromDateTv).text.isNullOrBlank() && !dialog.requireView().findViewById<TextView>(R.id.toDateTv).text.isNullOrBlank()) {
            dialog.requireView().findViewById<Button>(R.id.saveBt).enabledButton()
        } else {
            dialog.requireView().findViewById<Button>(R.id.saveBt).disabledButton()
        }
    }
}
