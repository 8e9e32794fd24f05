/*
 * Binds a list of departments to recycler rows, showing each name and its first letter. Each row
 * also gets a click listener that hands the bound department to the supplied select listener.
 */
package app.department.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Department

class DepartmentAdapter(list: List<Department>, val listener: DepartmentSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the same list object passed to the constructor. The delete callback reads it by
     * adapter position to find the department to remove.
     */
    val departments: List<Department> = list

    override fun getItemCount(): Int = departments.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DepartmentViewHolder).also {
            val department = departments[position]
            it.nameTextView.text = department.departmentName
            // Requires a name of at least one character: a null name fails the !! and an empty one
            // makes substring(0, 1) throw.
            it.initialTextView.text = department.departmentName!!.substring(0, 1)
            // A fresh listener is made on each bind and captures the department at this position,
            // so a recycled holder reports its current item.
            it.itemLayout.setOnClickListener(DepartmentItemClickListener(this@DepartmentAdapter, department))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = DepartmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_basic, parent, false))

    class DepartmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTextView = view.findViewById<TextView>(R.id.a_nameTv)!!
        val initialTextView = view.findViewById<TextView>(R.id.imageTv)!!
        // Unlike the two text views, this lookup has no !!, so the row layout stays nullable.
        val itemLayout = view.findViewById<RelativeLayout>(R.id.listRl)
    }

}
