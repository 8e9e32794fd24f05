/*
 * Shows employees as checkable rows with name and position, checked when their number is in
 * selectedNos. The caller owns that list. The row and checkbox listeners created on each bind
 * change it in place and pass it to listener, so the adapter and whoever holds the list see one
 * selection.
 */
package app.crm.leadlist.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

class EmployeeListAdapter(context: Context,
                          private val employees: List<Employee>,
                          val selectedNos: ArrayList<String>,
                          val listener: SelectionListener) :
    RecyclerView.Adapter<EmployeeListAdapter.EmployeeViewHolder>() {

    override fun getItemCount(): Int {
        return employees.size
    }

    override fun onBindViewHolder(holder: EmployeeViewHolder, position: Int) {
        val employee = employees[position]

        holder.nameText.text = employee.employeeName
        holder.positionText.text = employee.positionName
        // Reset on each bind, as a recycled holder still shows the previous employee's state; a
        // null employeeNo reads as unchecked.
        holder.checkBox.isChecked = selectedNos.contains(employee.employeeNo)

        // New listeners on each bind tie a reused holder to its current employee.
        holder.checkBox.setOnClickListener(EmployeeCheckClickListener(this, employee))
        holder.itemView.setOnClickListener(EmployeeItemClickListener(this, holder, employee))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeViewHolder {
        return EmployeeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_filter_leads_employee, parent, false))
    }

    class EmployeeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val nameText: TextView = view.findViewById(R.id.filterNameTv)
        val positionText: TextView = view.findViewById(R.id.filterTitleTv)
        val checkBox: CheckBox = view.findViewById(R.id.filterCheckBox)
    }
}
