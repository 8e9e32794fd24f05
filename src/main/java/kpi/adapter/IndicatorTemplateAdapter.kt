/*
 * Shows one editable row for each KpiTemplateDetailsItem in details. Each bind attaches helpers
 * bound to that row's item: watchers write weight and target text straight into the item, a click
 * listener toggles its proportional flag, and a delete listener reports it. All of them report
 * through the shared listener, and the adapter never changes details itself. The watchers are
 * stored on the holder so that the next bind of a recycled row can detach them before reuse.
 */
package kpi.adapter

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDecimal
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem
import com.xw.repo.XEditText
import kpi.template.callback.KpiTemplateDetailsCallback

class IndicatorTemplateAdapter(
        val details: ArrayList<KpiTemplateDetailsItem>,
        val listener: KpiTemplateDetailsCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_indicator_template, parent, false)
        return DetailViewHolder(view)
    }

    override fun getItemCount() = details.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DetailViewHolder
        val detail = details[position]
        // a recycled row drops the watchers of the item it showed before, so this item's text isn't written into that item
        holder.weightEdit.removeTextChangedListener(holder.weightWatcher)
        holder.targetEdit.removeTextChangedListener(holder.targetWatcher)
        holder.nameView.setText(detail.kpiIndicatorName)
        holder.measurementView.setText(detail.measurement)
        // The text is filled after the old watchers are removed and before the new ones are added,
        // so none of this adapter's watchers fire and nothing is reported just from showing a row.
        holder.weightEdit.setTextEx(detail.weight.formatDecimal())
        holder.targetEdit.setTextEx(detail.target.formatDecimal())

        // An empty directlyProportional shows the check icon and the tolerance hint; any other
        // value, "0" or "1", shows the unchecked icon and the target hint.
        if (detail.directlyProportional == "") {
            holder.proportionalCheck.setImageResource(R.drawable.ic_check)
            holder.targetEdit.setHint(R.string.tolerance)
        } else {
            holder.proportionalCheck.setImageResource(R.drawable.ic_unchecked)
            holder.targetEdit.setHint(R.string.target)
        }

        // The listeners are recreated on every bind so each one captures the item now at this
        // position; the row's previous click listeners are replaced.
        holder.deleteButton.setOnClickListener(DeleteClickListener(this, detail))
        // also stores each new watcher on the holder, which the removal at the top of the next
        // bind depends on; without it the old watcher would stay attached and keep editing the
        // previous item.
        holder.weightEdit.addTextChangedListener(
                WeightTextWatcher(this, holder, detail).also { holder.weightWatcher = it }
        )
        holder.targetEdit.addTextChangedListener(
                TargetTextWatcher(this, holder, detail).also { holder.targetWatcher = it }
        )
        holder.proportionalLayout.setOnClickListener(
                ProportionalClickListener(this, detail, holder)
        )
    }

    /**
     * Looks up the row's views once per inflated row; the two watcher fields hold whatever the
     * latest bind attached and are null before the first bind.
     */
    class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.indicatorNameTv)
        val measurementView: TextView = view.findViewById(R.id.measurementTv)
        val weightEdit: XEditText = view.findViewById(R.id.weightXet)
        val targetEdit: XEditText = view.findViewById(R.id.targetXet)
        val deleteButton: Button = view.findViewById(R.id.deleteBt)
        val proportionalLayout: LinearLayout = view.findViewById(R.id.inverselyProportionalLl)
        val proportionalCheck: ImageView = view.findViewById(R.id.inverselyProportionalCheckIv)
        var weightWatcher: TextWatcher? = null
        var targetWatcher: TextWatcher? = null
    }

}
