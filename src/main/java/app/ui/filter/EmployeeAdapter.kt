/*
 * Spinner adapter over a list of Employee rows that shows each row's employeeName and treats row 0
 * as a hint: that row cannot be selected and is drawn gray in the dropdown, while the closed
 * spinner always draws its text black.
 */
package app.ui.filter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.evnero.bosscompany.data.response.Employee

class EmployeeAdapter(context: Context, resource: Int, val employees: List<Employee>) : ArrayAdapter<Employee>(context, resource, employees) {

    /**
     * Only row 0 is disabled; every other row can be picked.
     */
    override fun isEnabled(position: Int) = position != 0

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = employees[position].employeeName
        if (position == 0) {
            // Set the hint text color gray
            view.setTextColor(Color.GRAY)
        } else {
            view.setTextColor(Color.BLACK)
        }
        return view
    }

    override fun getCount(): Int = employees.size

    override fun getItem(position: Int): Employee = employees[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.setTextColor(Color.BLACK)
        view.text = employees[position].employeeName
        return view
    }
}
