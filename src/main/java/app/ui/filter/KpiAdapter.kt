/*
 * Spinner adapter over KpiAutoGenerate rows that shows each kpiAutoGenerateName; in the dropdown
 * row 0 is drawn gray and the rest black, while the closed spinner always draws black text.
 */
package app.ui.filter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.evnero.bosscompany.data.response.KpiAutoGenerate

class KpiAdapter(context: Context, resource: Int, private val kpiList: List<KpiAutoGenerate>) : ArrayAdapter<KpiAutoGenerate>(context, resource, kpiList) {

    /**
     * Unlike a hint row, the gray first row stays selectable, since every position is enabled.
     */
    override fun isEnabled(position: Int) = true

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.text = kpiList[position].kpiAutoGenerateName
        if (position == 0) {
            // Set the first item's text color gray
            view.setTextColor(Color.GRAY)
        } else {
            view.setTextColor(Color.BLACK)
        }
        return view
    }

    override fun getCount(): Int = kpiList.size

    override fun getItem(position: Int): KpiAutoGenerate = kpiList[position]

    /**
     * The closed spinner draws black even when row 0 is selected, so the gray look applies only
     * inside the dropdown.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.setTextColor(Color.BLACK)
        view.text = kpiList[position].kpiAutoGenerateName
        return view
    }
}
