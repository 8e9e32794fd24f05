/*
 * Shows a list of Branch items as filter rows, each with a filterTv label and a filterCb checkbox.
 * A row is checked when its branchNo appears in checkedNos. Each tap goes to a
 * BranchClickListener, which reports the branch and flips the checkbox. The adapter only reads
 * checkedNos and never records taps, so the listener's owner must track the selection. A later
 * rebind shows the checked state from the list passed at construction, not the taps made since.
 */
package clocking.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch

class BranchAdapter(private val list: List<Branch>, private val checkedNos: List<String>?, private val listener: (branch: Branch) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BranchViewHolder.
        val viewHolder = holder as BranchViewHolder
        val branch = list[position]
        val arrayList = checkedNos
        val listener = listener


        val tv = viewHolder.itemView.findViewById<TextView>(R.id.filterTv)
        tv.text = branch.branchName

        viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked = false
        if (arrayList != null) {
            // A null or empty checkedNos leaves the checkbox unchecked, so a reused row view does not
            // keep its previous state.
            if (arrayList.isNotEmpty()) {
                val checkBox = viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb)
                // Example: with checkedNos ["B1", "B2"] and branchNo "B2", the filter yields
                // ["B2"] and the box is checked; with branchNo "B3" it yields an empty list and
                // the box stays unchecked.
                val filterList = arrayList.filter { it == branch.branchNo }
                checkBox.isChecked = filterList.contains(branch.branchNo)
            }
        }

        // A new listener is made on each bind so that it carries this position's branch, not one
        // left from an earlier binding of the recycled view.
        viewHolder.itemView.setOnClickListener(BranchClickListener(viewHolder, listener, branch))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return BranchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_filter_check, parent, false))
    }

    /**
     * Keeps no view references, so filterTv and filterCb are looked up with findViewById on every
     * bind and click.
     */
    class BranchViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
