/*
 * Handles a tap on a branch row: it first passes the branch to the adapter's listener, then
 * inverts the row's filterCb. The listener therefore sees the tap before the checkbox changes.
 */
package clocking.filter.adapter

import android.view.View
import android.widget.CheckBox
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch

class BranchClickListener(private val holder: BranchAdapter.BranchViewHolder, private val listener: (branch: Branch) -> Unit, private val branch: Branch) : View.OnClickListener {

    override fun onClick(view: View) {
        listener(branch)

        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.filterCb)
        checkBox.isChecked = !holder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked
    }
}
