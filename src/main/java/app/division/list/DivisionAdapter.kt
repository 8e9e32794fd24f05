/*
 * Shows divisions in a RecyclerView, one row per division with its name and its first character as
 * an initial. Tapping a row hands that division to the listener through a DivisionClickListener.
 */
package app.division.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Division

class DivisionAdapter (
    val divisions: List<Division>,
    val listener: DivisionSelectListener2
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = divisions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_basic, parent, false)
        return DivisionViewHolder(view)
    }

    /**
     * The cast relies on onCreateViewHolder making every holder. A null divisionName throws at the
     * !! and an empty one makes substring(0, 1) throw, so each division needs a name of at least
     * one character.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as DivisionViewHolder).run {
            divisions[position].let { division ->
                nameView.text = division.divisionName
                initialView.text = division.divisionName!!.substring(0, 1)
                // A new listener is made on each bind, so a reused row reports the division it
                // shows now.
                rowLayout.setOnClickListener(DivisionClickListener(this@DivisionAdapter, division))
            }
        }
    }

    class DivisionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val initialView: TextView = itemView.findViewById(R.id.imageTv)
        val nameView: TextView = itemView.findViewById(R.id.a_nameTv)
        val rowLayout: RelativeLayout = itemView.findViewById(R.id.listRl)
    }
}
