/*
 * Shows a list of NameValue items as checkboxes whose checked state mirrors selectedList. That
 * list of chosen values is shared with the caller and with each CheckClickListener.
 */
package app.cashflow.report.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.model.NameValue
import co.evnero.bosscompany.R

internal class KeyValueCheckAdapter(
    val list: List<NameValue>,
    val selectedList: ArrayList<String>,
    val listener: SelectionListener)

    : RecyclerView.Adapter<KeyValueCheckAdapter.CheckViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CheckViewHolder, position: Int) {
        val item = list[position]
        holder.checkBox.text = item.name
        // Checks are taken from selectedList on every bind, so calling notifyDataSetChanged after
        // the list is edited redraws every row.
        holder.checkBox.isChecked = selectedList.contains(item.value)
        // A new listener is created on each bind, tying the click to this holder and the item it
        // now shows.
        holder.checkBox.setOnClickListener(
            CheckClickListener(this, holder, item))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_check, null)
        return CheckViewHolder(itemView)
    }

    class CheckViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.itemCb)!!
    }

}
