package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.listeners.FilterSelectionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

/**
 * Employees to tick: by number when choosing a KPI's employees, by user name when choosing its
 * evaluators; every tap reports the whole selection.
 */
class SelectableEmployeeAdapter(
    private val context: Context,
    private val employees: List<Employee>,
    selectedEmployees: List<String>,
    selectedEvaluators: List<String>,
    private val isEvaluator: Boolean,
    private val listener: FilterSelectionListener
) : RecyclerView.Adapter<SelectableEmployeeAdapter.ViewHolder>() {

    private val selected = ArrayList(if (isEvaluator) selectedEvaluators else selectedEmployees)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.nameTv)
        val checkIv: ImageView = view.findViewById(R.id.checkIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi_selectable, parent, false))

    override fun getItemCount() = employees.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val employee = employees[position]
        val key = (if (isEvaluator) employee.userName else employee.employeeNo).orEmpty()
        holder.nameTv.text = employee.employeeName
        holder.checkIv.setImageResource(if (key in selected) R.drawable.ic_check else R.drawable.ic_unchecked)
        holder.itemView.setOnClickListener {
            if (!selected.remove(key)) selected.add(key)
            notifyItemChanged(holder.adapterPosition)
            if (isEvaluator) listener.onEmployeesSelected(ArrayList(selected)) else listener.onPeriodsSelected(ArrayList(selected))
        }
    }
}
