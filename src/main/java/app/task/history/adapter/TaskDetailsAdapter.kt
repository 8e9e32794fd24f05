/*
 * Shows TaskDetails entries as rows with name, status, finish date, value and remarks. A finished
 * detail shows the value card, the remarks and the formatted finish date, with the status in
 * green. Any other detail shows the on-progress status in the primary color and hides those three
 * views. Each branch sets visibility in both directions because RecyclerView reuses rows, so a row
 * last bound to a finished detail must hide its views again.
 */
package app.task.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskDetails

class TaskDetailsAdapter(private val context : Context,private val list: List<TaskDetails>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DetailsViewHolder
        val data = list[position]
        viewHolder.nameText.text = data.assessmentName
        // An empty isFinished value marks a finished detail
        if (data.isFinished != ""){
            viewHolder.statusText.text = context.getText(R.string.on_progress)
            viewHolder.valueCard.setGone()
            viewHolder.remarksText.setGone()
            viewHolder.dateText.setGone()
        }else {
            viewHolder.statusText.text = context.getString(R.string.finished)
            viewHolder.valueCard.makeVisible()
            viewHolder.remarksText.makeVisible()
            // finishDate is asserted non-null only on this finished branch; a finished detail
            // without a date throws here.
            viewHolder.dateText.text = data.finishDate!!.formatDateLong()
            viewHolder.dateText.makeVisible()
        }
        viewHolder.statusText.text = if (data.isFinished == ""){
            context.getString(R.string.finished)
        }else context.getString(R.string.on_progress)
        viewHolder.statusText.setTextColor(context.contextColor(
                if(data.isFinished == ""){
                    R.color.colorGreen
                }else{
                    R.color.colorPrimary
                }
        ))
        viewHolder.statusText.isAllCaps = true
        // The value is parsed as a float and then truncated, so "87.6" shows "87"; a null or empty
        // value shows nothing, and a non-numeric string throws NumberFormatException.
        viewHolder.valueText.text = if(data.assessmentValue.isNullOrEmpty()) "" else "${data.assessmentValue?.toFloat()?.toInt()}"
        // Both null and empty remarks show a dash; anything else is shown as it is.
        viewHolder.remarksText.text = if (data.remarks == null || data.remarks?.isNotEmpty() == false) "-" else "${data.remarks}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            DetailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_task_history_details,parent,false))

    /**
     * The views are looked up once per inflated row and asserted present, so a missing id fails
     * when the row is created.
     */
    class DetailsViewHolder(v : View) : RecyclerView.ViewHolder(v){
        val nameText = v.findViewById<TextView>(R.id.assessmentNameTv)!!
        val statusText = v.findViewById<TextView>(R.id.isFinishedTv)!!
        val dateText = v.findViewById<TextView>(R.id.a_dateTv)!!
        val valueText = v.findViewById<TextView>(R.id.assessmentValueTv)!!
        val remarksText = v.findViewById<TextView>(R.id.remarkTv)!!
        val valueCard = v.findViewById<CardView>(R.id.assessmentValueCv)!!
    }


}
