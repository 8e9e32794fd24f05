/*
 * Shows one RecyclerView row per KPI detail item, filling in the indicator name, a target or
 * tolerance label, target, weight, value and measurement. Rows come from a single layout. Each
 * holder looks up its text views once, and rows are refilled every time they are bound.
 */
package app.kpi.evaluator.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDecimal
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiDetailItem

internal class EvaluatorDetailAdapter(private val context: Context, private val items: List<KpiDetailItem>) :
    RecyclerView.Adapter<EvaluatorDetailAdapter.DetailHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DetailHolder, position: Int) {
        val item = items[position]
        holder.nameText.text = item.kpiIndicatorName
        // When directlyProportional equals the empty string the tolerance label is used; any other
        // value shows the target label.
        val targetLabel =
            if (item.directlyProportional == "") context.getString(R.string.tolerance) else context.getText(R.string.target)
        holder.targetLabelText.text = targetLabel
        holder.targetText.text = formatDecimal(item.target)
        holder.weightText.text = formatDecimal(item.weight)
        // A null or blank value shows a dash and never reaches formatDecimal.
        holder.valueText.text = if (item.value.isNullOrBlank()) "-" else formatDecimal(item.value)
        holder.measurementText.text = item.measurement
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_evaluator, parent, false)
        return DetailHolder(view)
    }

    /**
     * Holds the row's six text views, looked up once when the holder is created so binding does no
     * view searches.
     */
    class DetailHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText = view.findViewById<TextView>(R.id.indicatorNameTv)!!
        val targetLabelText = view.findViewById<TextView>(R.id.indicatorTargetLabelTv)!!
        val targetText = view.findViewById<TextView>(R.id.indicatorTargetTv)!!
        val weightText = view.findViewById<TextView>(R.id.indicatorWeightTv)!!
        val valueText = view.findViewById<TextView>(R.id.indicatorValueTv)!!
        val measurementText = view.findViewById<TextView>(R.id.indicatorMeasurementTv)!!
    }
}
