/*
 * Lists KPI template functions by name in a RecyclerView, one row per entry, in the order of the
 * given list. It reuses the layout that the industry list uses. A tap goes through
 * FunctionClickListener, which reads this adapter's public listener and reports the function
 * number.
 */
package app.kpi.usetemplate.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.usetemplate.listener.FunctionSelectListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateFunction

class KpiFunctionAdapter(
        private val functions: List<KpiTemplateFunction>,
        val listener: FunctionSelectListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class FunctionViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.kpiUseTemplateTv)
    }

    override fun getItemCount() = functions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FunctionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_use_template, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder returns a FunctionViewHolder for every
        // view type; any other holder would throw ClassCastException.
        holder as FunctionViewHolder
        val function = functions[position]
        holder.nameText.text = function.kpiTemplateFunctionName
        // The listener is replaced on each bind, so a recycled row reports the function it
        // currently displays.
        holder.itemView.setOnClickListener(FunctionClickListener(this@KpiFunctionAdapter, function))
    }
}
