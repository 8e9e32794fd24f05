/*
 * Shows a list of Task records as RecyclerView rows, each built from the task history layout.
 * onCreateViewHolder inflates a row, and TaskViewHolder looks up its six views once per row.
 * onBindViewHolder fills those views from the task at that position and gives the row a new
 * TaskClickListener holding this adapter and the task. That listener reads the adapter's public
 * context and listener, so those two properties must stay reachable from outside.
 */
package app.task.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.network.api.formatDateLong
import app.task.history.listener.OnTaskClickListener

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Task

class TaskAdapter(val context: Context,
                  val list : List<Task>,
                  val listener : OnTaskClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates TaskViewHolder rows.
        val viewHolder = holder as TaskViewHolder
        val data = list[position]
        viewHolder.nameText.text = "${context.getString(R.string.assigned_to)} ${data.employeeName}"
        viewHolder.titleText.text = data.assessmentTitle
        // Only an exactly empty remarks string becomes a dash; any other value goes through
        // unchanged.
        viewHolder.remarksText.text = if (data.remarks != "") data.remarks else "-"
        // Both dates are asserted non-null, so a task missing either date throws while its row is
        // bound.
        viewHolder.dateText.text = "${data.assessmentDate!!.formatDateLong()} - ${data.targetDate!!.formatDateLong()}"
        // details must be non-null or this throws; for example three details give "3 Task Detail",
        // and an empty list gives "0 Task Detail".
        viewHolder.valueText.text = if (data.details!!.isNotEmpty())
            "${data.details!!.size} Task Detail"
        else
            "0 Task Detail"
        viewHolder.taskLayout.setOnClickListener(TaskClickListener(this, data))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            TaskViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_task_history,parent,false))

    class TaskViewHolder(v :View) : RecyclerView.ViewHolder(v) {
        // Each !! makes a layout without the expected id fail as soon as the row is created.
        val nameText = v.findViewById<TextView>(R.id.a_nameTv)!!
        val titleText = v.findViewById<TextView>(R.id.titleTv)!!
        val dateText = v.findViewById<TextView>(R.id.a_dateTv)!!
        val remarksText = v.findViewById<TextView>(R.id.remarkTv)!!
        val valueText = v.findViewById<TextView>(R.id.valueTv)!!
        val taskLayout = v.findViewById<LinearLayout>(R.id.taskLl)!!
    }
}
