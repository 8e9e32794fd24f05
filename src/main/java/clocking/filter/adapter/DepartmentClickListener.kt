/*
 * Handles a tap on a department row: it first sends the department to the adapter's callback, then
 * flips the row's filterCb, so the callback runs before the visible state changes.
 */
package clocking.filter.adapter

import android.view.View
import android.widget.CheckBox
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Department

class DepartmentClickListener(private val holder: DepartmentAdapter.DepartmentViewHolder, private val listener: (department: Department) -> Unit, private val department: Department) : View.OnClickListener {

    override fun onClick(view: View) {
        listener(department)

        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.filterCb)
        checkBox.isChecked = !holder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked
    }
}
