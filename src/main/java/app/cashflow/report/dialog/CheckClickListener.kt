/*
 * Handles a tap on one checkbox row of KeyValueCheckAdapter. It edits the adapter's shared
 * selectedList in place, calls onRefresh when the checks on other rows must change, and ends by
 * reporting the whole list through onSelectionChanged.
 */
package app.cashflow.report.dialog

import android.view.View
import app.ui.model.NameValue

internal class CheckClickListener(
    private val adapter: KeyValueCheckAdapter,
    private val holder: KeyValueCheckAdapter.CheckViewHolder,
    private val item: NameValue) : View.OnClickListener {


    override fun onClick(view: View) {
        if (holder.checkBox.isChecked) {
            // An item with an empty value selects every entry's value. The list is cleared first
            // so that no value appears twice.
            if (item.value == "") {
                adapter.selectedList.clear()
                for (entry in adapter.list) {
                    adapter.selectedList.add(entry.value!!)
                    adapter.listener.onRefresh()
                }
            } else {
                adapter.selectedList.add(item.value!!)

                // Once all entries but one are selected, the first entry's value is inserted at
                // the front. With four entries, the third check adds it.
                if (adapter.selectedList.size == adapter.list.size - 1) {
                    adapter.selectedList.add(0, adapter.list[0].value!!)
                    adapter.listener.onRefresh()
                }
            }
        } else {
            if (item.value == "") {
                adapter.selectedList.clear()
                adapter.listener.onRefresh()
            } else {
                adapter.selectedList.remove(item.value!!)

                if (adapter.selectedList.contains("-1")) {
                    adapter.selectedList.remove("-1")
                    adapter.listener.onRefresh()
                }
            }
        }
        adapter.listener.onSelectionChanged(adapter.selectedList)
    }

}
