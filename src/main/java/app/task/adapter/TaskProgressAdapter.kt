/*
 * Renders a task's progress history as a timeline, one layout_task_progress row per TaskProgress
 * entry. Each row shows remarks, a line naming the author and time, a percent label and a circular
 * bar. The connector views above and below the marker are cleared at the first and last positions
 * so that the line starts and ends at the outer rows. A click passes the row's TaskProgress to the
 * caller's listener through TaskProgressClickListener.
 */
package app.task.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.api.contextColor
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskProgress
import kotlinx.android.synthetic.main.layout_task_progress.view.*

class TaskProgressAdapter(
    val list: List<TaskProgress>,
    val listener: (TaskProgress) -> Unit
) : RecyclerView.Adapter<TaskProgressAdapter.TaskProgressViewHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TaskProgressViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.layout_task_progress, parent, false
        ))

    override fun onBindViewHolder(holder: TaskProgressViewHolder, position: Int) {
        holder.apply {
            val progress = list[position]
            val total: Int = list.size
            val listener: (TaskProgress) -> Unit = listener
            // date part and time part of the creation timestamp
            val ts = progress.createdOn.orEmpty().let {
                // createdOn needs at least 16 characters. For a value shaped yyyy-MM-ddTHH:mm:ss,
                // indices 0 to 9 give the date and 11 to 15 give HH:mm, skipping index 10. A null
                // createdOn becomes empty and substring then throws.
                listOf(it.substring(0, 10), it.substring(11, 16)) }
            view.remarkTv.text = if (progress.remarks.orEmpty().isEmpty()) "-" else progress.remarks
            // Built from the localized by and on strings placed around the author, the date part
            // run through formatDateLong, and the raw HH:mm time.
            view.createdTv.text = view.createdTv.context.run {
                val by = getString(R.string.by)
                val on = getString(R.string.on)
                "$by ${progress.createdBy} $on ${ts[0].formatDateLong()} ${ts[1]}"
            }

            // The first row drops its top connector and shows the unchecked marker. Every later
            // row sets both again on each bind, so a recycled view cannot keep the first row's
            // look.
            if (adapterPosition == 0) {
                view.topView.background = null
                view.imageIv.setImageResource(R.drawable.ic_radio_button_unchecked)
            } else {
                view.topView.background = view.topView.context.getDrawable(R.color.colorStep)
                view.imageIv.setImageResource(R.drawable.ic_fiber)
            }

            // Compared against the full list size, so a list with one entry makes its row both
            // first and last, and that row shows no connector.
            if (adapterPosition == total - 1)
                view.bottomView.background = null
            else
                view.bottomView.background = view.bottomView.context.getDrawable(R.color.colorStep)

            // This check alone selects green for the bar and the label. Any other value gets the
            // primary bar drawable.
            if (progress.progress == "") {
                view.progressBar.apply {
                    progressDrawable = context.getDrawable(R.drawable.circular_progress_green)
                }
                view.percentTv.apply { setTextColor(context.contextColor(R.color.colorGreen)) }
            } else {
                view.progressBar.progressDrawable = view.progressBar.context.getDrawable(
                    R.drawable.circular_progress_bar)
                if (progress.progress != "")
                    view.percentTv.apply { setTextColor(context.contextColor(R.color.colorPrimary)) }
                else
                    view.percentTv.apply { setTextColor(context.contextColor(R.color.colorGray)) }
            }
            // Max is set before progress because ProgressBar clamps progress to max, so any value
            // above 100 fills the bar completely.
            view.progressBar.max = 100
            // The label shows the raw progress text unrounded, while the bar truncates it: 37.9
            // shows 37.9% and fills to 37.
            view.percentTv.text = "${progress.progress}%"
            view.progressBar.progress = progress.progress?.toDouble()?.toInt() ?: 0

            itemView.setOnClickListener(TaskProgressClickListener(listener, progress))
        }
    }

    class TaskProgressViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
