/*
 * Adapts the evaluator list to rows of layout_list_kpi_manage_evaluator. Each row shows a name
 * resolved against the manage screen's company and employees. The row and its remove icon each get
 * a KpiEvaluatorClickListener for that evaluator, and the two differ only in the first argument.
 */
package app.kpi.dashboard.evaluator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.callback.EvaluatorListCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiEvaluatorList
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity
import unnamed.KpiEvaluatorClickListener

/** The evaluators of a new KPI: a tap changes them (the picker), the remove icon drops one. */
class KpiEvaluatorFragment(
    private val activity: KpiManageActivity,
    private val evaluators: List<KpiEvaluatorList>,
    @JvmField val listener: EvaluatorListCallback
) : RecyclerView.Adapter<KpiEvaluatorFragment.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.evaluatorNameTv)
        val removeIv: View = view.findViewById(R.id.removeEvaluatorIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_list_kpi_manage_evaluator, parent, false))

    override fun getItemCount() = evaluators.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val evaluator = evaluators[position]
        val name = evaluator.evaluatorUserName
        // The company's own user name shows the company_account label. Otherwise the first
        // employee with the same userName supplies the name, and failing that the raw user name is
        // shown. With no company and a null user name, null equals null and the company label
        // shows.
        holder.nameTv.text = if (activity.viewModel.getCompany()?.userName == name) activity.getString(R.string.company_account)
        else activity.employees.firstOrNull { it.userName == name }?.employeeName ?: name
        holder.itemView.setOnClickListener(KpiEvaluatorClickListener(1, this, evaluator))
        holder.removeIv.setOnClickListener(KpiEvaluatorClickListener(0, this, evaluator))
    }
}
