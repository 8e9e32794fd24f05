/*
 * Lists the choices in the evaluator selection dialog. Row 0 is the all-evaluators entry and each
 * later row is one evaluator. Every row shows a check or an empty icon from its selected flag.
 * Clicks go to the listener, which the dialog uses to move the selection and redraw.
 */
package app.kpi.evaluator.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.evaluator.ui.EvaluatorSelectDialog.EvaluatorItem
import co.evnero.bosscompany.R

internal class EvaluatorSelectAdapter(
    private val context: Context, private val items: List<EvaluatorItem>,
    val listener: OnItemSelectListener,
) : RecyclerView.Adapter<EvaluatorSelectAdapter.EvaluatorViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: EvaluatorViewHolder, position: Int) {
        val item = items[position]
        // Row 0 puts its username in the number slot and the count of real evaluators, size minus
        // one, in the name slot; with three evaluators plus this entry it shows 3 followed by the
        // evaluator string.
        if (position == 0) {
            holder.numberText.text = item.username
            holder.nameText.text = "${items.size - 1} ${context.getString(R.string.evaluator)}"
        } else {
            // Other rows are numbered by position, so the first single evaluator reads as
            // evaluator 1.
            holder.numberText.text = "${context.getString(R.string.evaluator)} $position"
            holder.nameText.text = item.username
        }
        holder.checkIcon.setImageResource(if (item.selected) R.drawable.ic_check else R.drawable.ic_unchecked)
        holder.itemView.setOnClickListener(EvaluatorClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EvaluatorViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_evaluator_report, parent, false)
        return EvaluatorViewHolder(view)
    }

    class EvaluatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText = view.findViewById<TextView>(R.id.evaluatorNameTv)!!
        val numberText = view.findViewById<TextView>(R.id.evaluatorNumberTv)!!
        val checkIcon = view.findViewById<ImageView>(R.id.selectEvaluatorIv)!!
    }
}
