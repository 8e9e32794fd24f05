/*
 * Live-filters the employee list in KpiFilterEmployeeActivity as the user types. After each edit
 * it rebuilds the RecyclerView adapter from the list given at construction, either whole or
 * narrowed to matches. It then shows either the list or the empty-state layout, never both. Each
 * rebuilt adapter gets a fresh EmployeeFilterListener bound to the same activity.
 */
package app.kpi.filter

import android.text.Editable
import android.text.TextWatcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.kpi.filter2.KpiEmployeeAdapter
import app.network.api.makeVisible
import app.network.api.setGone

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiEmployeeList
import co.evnero.bosscompany.module.kpi.filter.KpiFilterEmployeeActivity

import java.util.Locale

class EmployeeSearchWatcher (private val activity: KpiFilterEmployeeActivity, private val employees:List<KpiEmployeeList>): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // Filter the list of employees by name, position or ID
        if (s.isNullOrBlank()) {
            // Null, empty or whitespace-only text restores the full list and hides the empty-state
            // view.
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter = KpiEmployeeAdapter(activity, employees, EmployeeFilterListener(activity))
            activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
        } else {
            // Filters a copy, so the constructor's list stays whole for the blank case.
            val filteredEmployees = employees.toMutableList()
            for (employee in employees) {
                // Drops an entry only if its name, position and ID all miss the query, ignoring
                // case in the default locale. The query is not trimmed, so "ann" keeps "Joanna"
                // but " ann" drops it. employeeName must be non-null for every entry, and
                // positionName and employeeID are read only when the fields before them miss.
                if (!employee.employeeName!!.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) &&
                    !employee.positionName!!.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) &&
                    !employee.employeeID!!.lowercase(Locale.getDefault()).contains(s.toString().lowercase(Locale.getDefault())) ) {
                    filteredEmployees.remove(employee)
                }
            }
            activity.findViewById<RecyclerView>(R.id.kpiFilterRv).adapter = KpiEmployeeAdapter(activity, filteredEmployees, EmployeeFilterListener(activity))
            // No match shows the empty-state layout in place of the list.
            if (filteredEmployees.isEmpty()) {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).setGone()
            } else {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                activity.findViewById<RecyclerView>(R.id.kpiFilterRv).makeVisible()
            }
        }
    }
}
