/*
 * Copies a detail row's weight text into its item on every edit and reports the item through
 * onDetailAdded, allowing at most one decimal point.
 */
package kpi.adapter

import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem

class WeightTextWatcher(
        val adapter: IndicatorTemplateAdapter,
        val holder: IndicatorTemplateAdapter.DetailViewHolder,
        val item: KpiTemplateDetailsItem
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // With a '.' present only digits are accepted; deleting the point allows '.' again.
        if (s.contains(".")) {
            holder.weightEdit.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            holder.weightEdit.keyListener = DigitsKeyListener.getInstance("0123456789.")
        }
        // The text is stored as typed, so an empty field gives an empty weight.
        item.weight = s.toString()
        adapter.listener.onDetailAdded(item)
    }
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
