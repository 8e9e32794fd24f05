/*
 * Lists KPI template indicators with a check or unchecked icon that marks whether each indicator's
 * number is in selectedIndicators. The adapter only displays the selection and never changes it. A
 * tap on a row's card passes the indicator to the caller's lambda, which must update the selection
 * and have the rows rebound for the icons to change.
 */
package app.kpi.usetemplate.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateIndicator

class KpiIndicatorAdapter(
        private val indicators: List<KpiTemplateIndicator>,
        private val selectedIndicators: List<String>,
        private val listener: (KpiTemplateIndicator) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class IndicatorViewHolder(
            private val rootView: View
    ): RecyclerView.ViewHolder(rootView) {
        /**
         * All views are looked up again on every bind instead of being cached, and each bind sets
         * the name, the icon and the click target from scratch.
         */
        fun bindView(
                indicator: KpiTemplateIndicator,
                selectedIndicators: List<String>,
                listener: (KpiTemplateIndicator) -> Unit
        ) {
            rootView.findViewById<TextView>(R.id.kpiUseTemplateTv).text = indicator.kpiTemplateIndicatorName
            // Only this adapter calls makeVisible on the icon; the industry and function lists use
            // the same layout and never touch it.
            rootView.findViewById<ImageView>(R.id.kpiUseTemplateIv).makeVisible()
            // The membership test compares indicator numbers as strings by scanning the list. The
            // adapter keeps the caller's list reference, so later changes to that list show up the
            // next time a row is bound.
            if (indicator.kpiTemplateIndicatorNo in selectedIndicators) {
                rootView.findViewById<ImageView>(R.id.kpiUseTemplateIv).setImageResource(R.drawable.ic_check)
            } else {
                rootView.findViewById<ImageView>(R.id.kpiUseTemplateIv).setImageResource(R.drawable.ic_unchecked)
            }
            // The click is attached to the CardView rather than to itemView, so only taps that
            // land on the card reach the listener.
            rootView.findViewById<CardView>(R.id.kpiUseTemplateCv).setOnClickListener(
                    IndicatorClickListener(listener, indicator)
            )
        }
    }

    override fun getItemCount() = indicators.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IndicatorViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.layout_list_kpi_use_template, parent, false
        ))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as IndicatorViewHolder
        val indicator = indicators[position]
        val selectedList = selectedIndicators
        val listener = this.listener
        holder.bindView(indicator, selectedList, listener)
    }
}
