/*
 * Fills filter rows with Department items, showing departmentName in filterTv and ticking filterCb
 * when departmentNo is in checkedNos. Each bound row gets a DepartmentClickListener, which passes
 * the department to the caller's callback and inverts the box. Selections made by tapping are not
 * written back into checkedNos. After a rebind, a row shows the checked state from the list given
 * to the constructor, so the callback's owner has to keep the current selection.
 */
package clocking.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Department

class DepartmentAdapter(private val list: List<Department>, private val checkedNos: List<String>?, private val listener: (department: Department) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast is safe only because onCreateViewHolder returns DepartmentViewHolder and no
        // other holder type.
        val viewHolder = holder as DepartmentViewHolder
        val department = list[position]
        val arrayList = checkedNos
        val listener = listener


        val tv = viewHolder.itemView.findViewById<TextView>(R.id.filterTv)
        tv.text = department.departmentName

        // The checkbox is found once here and reused for both the reset and the match below.
        val checkBox = viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb)
        checkBox.isChecked = false
        if (arrayList != null) {
            // A null or empty checkedNos leaves the checkbox unchecked, so a reused row view does
            // not keep its previous state.
            if (arrayList.isNotEmpty()) {
                // Example: with checkedNos ["D7"], department "D7" gets filterList ["D7"] and is
                // checked, while "D8" gets an empty list and stays unchecked.
                val filterList = arrayList.filter { it == department.departmentNo }
                checkBox.isChecked = filterList.contains(department.departmentNo)
            }
        }

        // The listener is rebuilt on every bind so a recycled row reports the department now at
        // this position.
        viewHolder.itemView.setOnClickListener(DepartmentClickListener(viewHolder, listener, department))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout is inflated without attaching, since RecyclerView adds the row to the parent
        // itself.
        return DepartmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_filter_check, parent, false))
    }

    /**
     * Holds no cached views; children are found by id each time they are needed.
     */
    class DepartmentViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
