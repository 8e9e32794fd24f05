/*
 * Shows a list of colored legend entries in a RecyclerView, tinting each row's card with the
 * entry's color and labeling it with the entry's text.
 */
package app.kpi.growth

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.ColoredText
import co.evnero.bosscompany.R

class LegendAdapter(context: Context, list: List<ColoredText>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	private val legendItems = list

	override fun getItemCount() = legendItems.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_employee_legend, parent, false)
		return LegendViewHolder(view)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The cast cannot fail, because onCreateViewHolder only ever creates LegendViewHolder
		// instances.
		val legendHolder = holder as LegendViewHolder
		val item = legendItems[position]

		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other string throws
		// IllegalArgumentException during the bind.
		legendHolder.cardColor.setCardBackgroundColor(Color.parseColor(item.color))
		legendHolder.nameText.text = item.text
	}

	class LegendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		/**
		 * The non-null assertions make a layout without these ids fail when the holder is created,
		 * not later.
		 */
		val cardColor = view.findViewById<CardView>(R.id.kpiLegendColor)!!
		val nameText = view.findViewById<TextView>(R.id.kpiLegendName)!!
	}
}
