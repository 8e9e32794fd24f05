/*
 * Shows a fixed Branch list as rows inflated from layout_list_basic, each with the branch name and
 * address. Every bind attaches a new BranchClickListener holding that row's branch, which reports
 * taps through the public listener field. The list is only read by position and is never changed
 * here.
 */
package app.branch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.branch.callback.BranchSelectListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch

class BranchListAdapter(
    private val list: List<Branch>,
    val listener: BranchSelectListener
) : RecyclerView.Adapter<BranchListAdapter.BranchViewHolder>() {
    /**
     * Row views are looked up once per holder, so each bind reuses the references.
     */
    class BranchViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imageText: TextView = v.findViewById(R.id.imageTv)
        val imageView: ImageView = v.findViewById(R.id.imageIv)
        val nameText: TextView = v.findViewById(R.id.a_nameTv)
        val listLayout: RelativeLayout = v.findViewById(R.id.listRl)
        val subNameText: TextView = v.findViewById(R.id.subNameTv)
        val listContainer: LinearLayout = v.findViewById(R.id.listLl)
    }

    override fun onBindViewHolder(holder: BranchViewHolder, position: Int) {
        val branch = list[position]

        // Visibility is set on every bind because holders are recycled: the text badge stays
        // hidden and the image stays shown.
        holder.imageText.visibility = View.GONE
        holder.imageView.visibility = View.VISIBLE
        holder.nameText.text = branch.branchName
        holder.subNameText.visibility = View.VISIBLE
        holder.subNameText.text = branch.address

        // A new listener per bind ties the click to the branch now at this position, not to one
        // from an earlier reuse of the holder.
        holder.listLayout.setOnClickListener(BranchClickListener(this, branch))
        // The cast requires listLl to sit inside a RelativeLayout; a subject of 0 clears its
        // centre-in-parent rule, and reassigning the params makes the change take effect.
        val lp = (holder.listContainer.layoutParams as RelativeLayout.LayoutParams)
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
        holder.listContainer.layoutParams = lp
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BranchViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_basic, parent, false)
        return BranchViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
