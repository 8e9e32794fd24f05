/*
 * Binds each TaskDetails entry to a card that shows its name, last-update text and one of three
 * states: complete, in progress or pending. A task counts as complete whenever assessmentValue is
 * non-null. Otherwise the first progressHistory entry decides between the progress and pending
 * styling. A click on the card goes through TaskItemClickListener to the listener's
 * onDetailsReady. Binding assumes the server data is well formed: several values are
 * force-unwrapped or parsed with no fallback.
 */
package app.task.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import app.network.api.contextColor
import app.network.api.setInvisible
import app.network.api.makeVisible
import app.absence.callback.TaskDetailsCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskDetails

class TaskDetailAdapter(
    val context: Context,
    val taskList: List<TaskDetails>,
    val listener: TaskDetailsCallback
) : RecyclerView.Adapter<TaskDetailAdapter.TaskDetailViewHolder>() {

    class TaskDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val taskDetailLl: LinearLayout = itemView.findViewById(R.id.taskDetailLl)
        val assessmentNameTv: TextView = itemView.findViewById(R.id.assessmentNameTv)
        val updateTv: TextView = itemView.findViewById(R.id.updateTv)
        val isFinishedTv: TextView = itemView.findViewById(R.id.isFinishedTv)
        val percentTv: TextView = itemView.findViewById(R.id.percentTv)
        val ptsTv: TextView = itemView.findViewById(R.id.ptsTv)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        val progressLl: LinearLayout = itemView.findViewById(R.id.progressLl)
        val ptsLl: LinearLayout = itemView.findViewById(R.id.ptsLl)
        val cardCompleteBar: View = itemView.findViewById(R.id.cardCompleteBar)
    }

    /**
     * The list is held as given and is never copied or modified here, so the item count only
     * follows taskList.
     */
    override fun getItemCount(): Int = taskList.size

    override fun onBindViewHolder(holder: TaskDetailViewHolder, position: Int) {
        val task = taskList[position]
        // A null updateOn throws here. A value shorter than 16 characters makes the substring
        // calls below throw.
        val updateOn = task.updateOn!!
        // date part "yyyy-MM-dd" and time part "HH:mm"
        val updateDate = arrayOf(updateOn.substring(0, 10), updateOn.substring(11, 16))
        holder.apply {
            progressBar.max = 100
            assessmentNameTv.text = task.assessmentName
            updateTv.text =
                "${context.getString(R.string.last_update_on)} ${updateDate[0].formatDateLong()}, ${updateDate[1]}"
            val isFinished: String? = task.isFinished
            // Reference inequality to null behaves like != here, so an empty string still counts
            // as complete.
            val isComplete = task.assessmentValue !== null
            if (isComplete) {
                isFinishedTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_done,
                    0,
                    0,
                    0
                )
                isFinishedTv.setTextColor(context.contextColor(R.color.colorLightBlue))
                isFinishedTv.text =
                    context.getString(R.string.done).toString().toUpperCase()

                cardCompleteBar.makeVisible()
                progressLl.visibility = View.GONE
                ptsLl.visibility = View.VISIBLE
                // An empty value shows "0". A decimal is truncated toward zero, so "7.8" shows 7.
                // A non-numeric value throws NumberFormatException.
                ptsTv.text =
                    if (task.assessmentValue.isNullOrEmpty()) "0" else task.assessmentValue.toFloat()
                        .toInt().toString()

            } else {
                cardCompleteBar.setInvisible()
                progressLl.visibility = View.VISIBLE
                ptsLl.visibility = View.GONE
                // A null progressHistory throws. Only the first entry is looked at, and an
                // empty-string progress counts as no progress.
                val hasProgress = task.progressHistory!!.isNotEmpty()
                        && task.progressHistory[0].progress != ""
                if (hasProgress) {
                    percentTv.text = "${task.progressHistory[0].progress}%"
                    // An isFinished that is non-empty, or null, gets the primary color and the
                    // on-progress text and icon. Only exactly "" selects the green finished
                    // styling. The same test is repeated for every property below.
                    percentTv.setTextColor(
                        if (isFinished != "") context.contextColor(R.color.colorPrimary)
                        else context.contextColor(R.color.colorGreen)
                    )
                    // The value must be an integer string such as "40", because "40.5" or null
                    // throws. Values above 100 are limited by the max set above.
                    progressBar.progress = task.progressHistory[0].progress!!.toInt()
                    isFinishedTv.setTextColor(
                        if (isFinished != "") context.contextColor(R.color.colorPrimary)
                        else context.contextColor(R.color.colorGreen)
                    )
                    isFinishedTv.text =
                        if (isFinished != "") context.getString(R.string.on_progress)
                        else context.getString(R.string.finished)
                    isFinishedTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (isFinished != "") R.drawable.ic_access_time_primary else R.drawable.ic_enable_green,
                        0,
                        0,
                        0
                    )
                    progressBar.progressDrawable =
                        if (isFinished == "") context.getDrawable(R.drawable.bg_progress_finished)
                        else context.getDrawable(R.drawable.bg_progress_on_progress)
                } else {

                    // In the pending state the percent shows 0% and the bar is empty, while the
                    // progress drawable is left as it is.
                    isFinishedTv.setTextColor(context.contextColor(R.color.colorGray))
                    isFinishedTv.text = context.getString(R.string.task_pending)
                    isFinishedTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_access_time,
                        0,
                        0,
                        0
                    )

                    percentTv.text = "0%"
                    percentTv.setTextColor(context.contextColor(R.color.colorGray))
                    progressBar.progress = 0

                }
            }

            // A new listener is attached on every bind, so a recycled card always reports the task
            // it currently shows.
            taskDetailLl.setOnClickListener(TaskItemClickListener(this@TaskDetailAdapter, task))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TaskDetailViewHolder =
        TaskDetailViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_task_detail, parent, false)
        )
}
