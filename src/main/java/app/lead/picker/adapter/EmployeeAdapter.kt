/*
 * Binds employees to rows for a single-choice list, each showing a name and a check icon. The
 * check is visible only on the row whose employee number equals selectedEmployee's. A tap goes to
 * EmployeeClickListener, which stores the selection here and forwards it to listener.
 */
package app.lead.picker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.callbacks.EmployeeListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

class EmployeeAdapter(
        context: Context,
        val employees: List<Employee>,
        var selectedEmployee: Employee?,
        val listener: EmployeeListener
) : RecyclerView.Adapter<EmployeeAdapter.EmployeeViewHolder>() {

    override fun getItemCount(): Int {
        return employees.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): EmployeeViewHolder {
        return EmployeeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_check, parent, false)
        )
    }

    override fun onBindViewHolder(
            holder: EmployeeViewHolder,
            position: Int
    ) {
        val employee = employees[position]
        holder.nameView.text = employee.employeeName

        // Rows are matched by number rather than by object, so a selection deserialized apart from
        // the list still marks its row.
        if (employee.employeeNo == selectedEmployee?.employeeNo) {
            holder.checkView.visibility = View.VISIBLE
        } else {
            // Resetting is needed because recycled holders keep the previous row's visibility;
            // INVISIBLE keeps the icon's space.
            holder.checkView.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener(
                EmployeeClickListener(
                        this@EmployeeAdapter,
                        employee
                )
        )
    }

    class EmployeeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These assertions fail as soon as a holder is created if the layout lacks either id.
         */
        val nameView = view.findViewById<TextView>(R.id.leadItemTv)!!
        val checkView = view.findViewById<ImageView>(R.id.leadItemCheckIv)!!
    }

}
