/*
 * Renders Employee items as filter rows with employeeName in filterTv and a filterCb checkbox.
 * Unlike the other entity adapters, the checked state is matched on userName rather than a number
 * field. Clicks reach an EmployeeClickListener, which reports the employee and inverts the box.
 * checkedNos is never changed here, so the selection made by tapping lives only with the
 * callback's owner and the visible checkboxes.
 */
package clocking.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

/**
 * checkedNos must hold user names, since each row compares it against employee.userName.
 */
class EmployeeAdapter(private val list: List<Employee>, private val checkedNos: List<String>?, private val listener: (employee: Employee) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder creating only EmployeeViewHolder.
        val viewHolder = holder as EmployeeViewHolder
        val employee = list[position]
        val arrayList = checkedNos
        val listener = listener


        val tv = viewHolder.itemView.findViewById<TextView>(R.id.filterTv)
        tv.text = employee.employeeName

        val checkBox = viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb)
        checkBox.isChecked = false
        if (arrayList != null) {
            // A null or empty checkedNos leaves the checkbox unchecked, so a reused row view does
            // not keep its previous state.
            if (arrayList.isNotEmpty()) {
                // Example: with checkedNos ["jdoe"], an employee whose userName is "jdoe" filters
                // to ["jdoe"] and is checked, and any other userName is left unchecked.
                val filterList = arrayList.filter { it == employee.userName }
                checkBox.isChecked = filterList.contains(employee.userName)
            }
        }

        // The listener is recreated on each bind so a reused row reports the employee now bound to
        // it.
        viewHolder.itemView.setOnClickListener(EmployeeClickListener(viewHolder, listener, employee))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated unattached because RecyclerView attaches it.
        return EmployeeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_filter_check, parent, false))
    }

    /**
     * Caches no views, so children are found by id on every use.
     */
    class EmployeeViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
