/*
 * Keeps a copy of the ticked keys, taken from the evaluator or the employee list by isEvaluator.
 * Each tap toggles one key, redraws that row and reports a copy of the whole selection.
 */
package app.kpi.filter2

import android.content.Context
import app.kpi.listeners.FilterSelectionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

/**
 * Employees to tick: by number when choosing a KPI's employees, by user name when choosing its
 * evaluators; every tap reports the whole selection.
 */
class SelectableEmployeeAdapter(
    context: Context,
    employees: List<Employee>,
    selectedEmployees: List<String>,
    selectedEvaluators: List<String>,
    private val isEvaluator: Boolean,
    private val listener: FilterSelectionListener
) : KpiSelectableAdapter<Employee>(context, employees) {

    private val selected = ArrayList(if (isEvaluator) selectedEvaluators else selectedEmployees)

    override fun bind(holder: ViewHolder, employee: Employee) {
        // Evaluators are keyed by userName and employees by employeeNo. A null key becomes the
        // empty string, so all such rows tick together.
        val key = (if (isEvaluator) employee.userName else employee.employeeNo).orEmpty()
        holder.nameTv.text = employee.employeeName
        holder.checkIv.setImageResource(if (key in selected) R.drawable.ic_check else R.drawable.ic_unchecked)
        holder.itemView.setOnClickListener {
            if (!selected.remove(key)) selected.add(key)
            notifyItemChanged(holder.adapterPosition)
            // Evaluator picks go to onEmployeesSelected and employee picks go to
            // onPeriodsSelected.
            if (isEvaluator) listener.onEmployeesSelected(ArrayList(selected)) else listener.onPeriodsSelected(ArrayList(selected))
        }
    }
}
