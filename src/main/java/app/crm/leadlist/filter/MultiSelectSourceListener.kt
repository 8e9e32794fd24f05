/*
 * Stores each reported selection as the source screen's selectedList, holding the very list passed
 * in rather than a copy.
 */
package app.crm.leadlist.filter

import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterSourceActivity

class MultiSelectSourceListener(private val activity: MultiSelectFilterSourceActivity) : SelectionListener {

    override fun onSelectionChanged(selectedList: ArrayList<String>) {
        activity.selectedList = selectedList
    }
}
