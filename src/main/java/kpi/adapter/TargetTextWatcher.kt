/*
 * Copies a detail row's target text into its item on every edit and reports the item through
 * onDetailChecked, while allowing at most one decimal point.
 */
package kpi.adapter

import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem

class TargetTextWatcher(
        val adapter: IndicatorTemplateAdapter,
        val holder: IndicatorTemplateAdapter.DetailViewHolder,
        val item: KpiTemplateDetailsItem
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Once a '.' is present only digits are accepted, so a second point can't be typed; "12.5"
        // blocks '.', and deleting the point, giving "125", allows it again.
        if (s.contains(".")) {
            holder.targetEdit.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            holder.targetEdit.keyListener = DigitsKeyListener.getInstance("0123456789.")
        }
        // The raw text is stored, so clearing the field sets target to an empty string.
        item.target = s.toString()
        adapter.listener.onDetailChecked(item)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // empty implementation
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // empty implementation
    }
}
