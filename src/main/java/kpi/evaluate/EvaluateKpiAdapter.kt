/*
 * Binds each KPI detail item to a row showing name, target or tolerance, weight, value and
 * measurement. Row taps go through EvaluateItemClickListener to the listener given at
 * construction.
 */
package kpi.evaluate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDecimal
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiDetailItem

class EvaluateKpiAdapter(
    val context: Context,
    private val items: List<KpiDetailItem>,
    val listener: EvaluateItemListener
) :
    RecyclerView.Adapter<EvaluateKpiAdapter.EvaluateKpiViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: EvaluateKpiViewHolder, position: Int) {
        val item = items[position]
        holder.nameView.text = item.kpiIndicatorName
        // An empty directlyProportional string selects the tolerance label; any other value,
        // including null, shows the target label.
        if (item.directlyProportional == "") {
            holder.targetLabelView.text = context.getString(R.string.tolerance)
        } else {
            holder.targetLabelView.text = context.getText(R.string.target)
        }
        holder.targetView.text = formatDecimal(item.target)
        holder.weightView.text = formatDecimal(item.weight)
        // A null or blank value shows a dash instead of going through formatDecimal.
        holder.valueView.text = if (item.value.isNullOrBlank())
            "-" else formatDecimal(item.value)
        holder.measurementView.text = item.measurement
        // A new listener is set on every bind, so a recycled row always reports the item now at
        // its position.
        holder.itemView.setOnClickListener(EvaluateItemClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvaluateKpiViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_evaluate_kpi, parent, false)
        return EvaluateKpiViewHolder(view)
    }

    /**
     * Looks up the six text views once per inflated row, so binding does not repeat findViewById.
     */
    class EvaluateKpiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.indicatorNameTv)
        val targetLabelView: TextView = itemView.findViewById(R.id.indicatorTargetLabelTv)
        val targetView: TextView = itemView.findViewById(R.id.indicatorTargetTv)
        val weightView: TextView = itemView.findViewById(R.id.indicatorWeightTv)
        val valueView: TextView = itemView.findViewById(R.id.indicatorValueTv)
        val measurementView: TextView = itemView.findViewById(R.id.indicatorMeasurementTv)
    }
}
