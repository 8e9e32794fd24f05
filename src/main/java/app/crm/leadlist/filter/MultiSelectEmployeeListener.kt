/*
 * Stores each reported selection as the employee screen's selectedList, holding the very list
 * passed in rather than a copy.
 */
package app.crm.leadlist.filter

import co.evnero.bosscompany.module.crm.leadlist.filter.MultiSelectFilterEmployeeActivity

class MultiSelectEmployeeListener(private val activity: MultiSelectFilterEmployeeActivity) : SelectionListener {

    override fun onSelectionChanged(selectedList: ArrayList<String>) {
        activity.selectedList = selectedList
    }
}
