/*
 * Binds a fixed list of Task records into RecyclerView cards, one inflated layout_task row per
 * element. onCreateViewHolder only inflates the row. onBindViewHolder fills the text fields, then
 * picks colours and a progress drawable from either the closed check or the rounded progress.
 * Last, it attaches a TaskClickListener that passes the row's Task to the caller's listener. Rows
 * are recycled, so every bind rewrites the text, the status and label colours and the bar progress
 * of the reused view.
 */
package app.task.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.api.contextColor
import app.network.api.loadDrawable
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Task
import kotlinx.android.synthetic.main.layout_task.view.*
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

class TaskAdapter(
    val list: List<Task>,
    val listener: (Task) -> Unit
) : RecyclerView.Adapter<TaskAdapter.TaskViewHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TaskViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_task, parent, false))

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.apply {
            val task = list[position]
            val listener: (Task) -> Unit = listener

            view.titleTv.text = task.assessmentTitle
            // orEmpty turns null into an empty string first, so null and empty remarks both show a
            // single dash.
            view.remarkTv.text = if (task.remarks.orEmpty().isEmpty()) "-" else task.remarks
            view.a_nameTv.text = task.employeeName
            // assessmentDate is read as yyyy-MM-dd and written back as dd MMM yyyy with Locale.US,
            // so the month digits become an English short month name; input that does not match
            // makes parse throw ParseException.
            view.a_dateTv.text = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(task.assessmentDate.orEmpty())!!
                .run { SimpleDateFormat("dd MMM yyyy", Locale.US).format(this) }
            // A null details list shows 0.
            view.totalTv.text = task.details?.size?.toString() ?: "0"
            // Only more than one detail picks the plural string; null, empty and one-element lists
            // all use R.string.card.
            view.cardTv.text = view.cardTv.context.getString(when {
                task.details.orEmpty().isEmpty() -> R.string.card
                (task.details?.size ?: 0) > 1 -> R.string.cards
                else -> R.string.card
            })
            // The label rounds to the nearest whole number: a progress of 49.6 shows 50%, while
            // the bar below truncates the same value to 49. A null progress counts as 0.
            view.progressValueTv.text = "${(task.progress?.toDouble() ?: .0).roundToInt()}%"
            view.statusTv.text = if (task.isClosed == "") view.statusTv.context.getString(R.string.closed)
            else task.statusName

            view.progressBar.max = 100
            val progress = task.progress
            // The closed branch takes precedence over any progress value and paints the bar,
            // status and label red whatever the percentage.
            if (task.isClosed == "") {
                view.progressBar.apply {
                    progressDrawable = context.loadDrawable(R.drawable.circular_progress_red)
                }
                view.statusTv.apply {
                    this.setTextColor(context.contextColor(R.color.colorRed))
                    this.backgroundTintList = ColorStateList.valueOf(context.contextColor(R.color.colorRedLight))
                }
                view.progressValueTv.apply { setTextColor(context.contextColor(R.color.colorRed)) }
                view.progressBar.progress = progress?.toDouble()?.toInt() ?: 0
            } else {
                // Colour bands follow the rounded value, so 99.6 rounds to 100 and gets the green
                // style, and 0.4 rounds to 0 and gets gray. Every other value uses the primary
                // colour.
                when ((progress?.toDouble() ?: .0).roundToInt()) {
                    0 -> {
                        view.statusTv.apply {
                            this.setTextColor(context.contextColor(R.color.colorGray))
                            this.backgroundTintList = ColorStateList.valueOf(context.contextColor(R.color.colorLightGray))
                        }
                        view.progressValueTv.apply { setTextColor(context.contextColor(R.color.colorGray)) }
                        view.progressBar.progress = progress?.toDouble()?.toInt() ?: 0
                    }
                    100 -> {
                        view.progressBar.apply {
                            progressDrawable = context.loadDrawable(R.drawable.circular_progress_green)
                        }
                        view.statusTv.apply {
                            this.setTextColor(context.contextColor(R.color.colorGreen))
                            this.backgroundTintList = ColorStateList.valueOf(context.contextColor(R.color.colorBackgroundGreen))
                        }
                        view.progressValueTv.apply { setTextColor(context.contextColor(R.color.colorGreen)) }
                        view.progressBar.progress = progress?.toDouble()?.toInt() ?: 0
                    }
                    else -> {
                        view.progressBar.apply {
                            progressDrawable = context.loadDrawable(R.drawable.circular_progress_bar)
                        }
                        view.statusTv.apply {
                            this.setTextColor(context.contextColor(R.color.colorPrimary))
                            this.backgroundTintList = ColorStateList.valueOf(context.contextColor(R.color.colorPrimaryLight2))
                        }
                        view.progressValueTv.apply { setTextColor(context.contextColor(R.color.colorPrimary)) }
                        view.progressBar.progress = progress?.toDouble()?.toInt() ?: 0
                    }
                }
            }

            // A new listener is attached on each bind so that a recycled row reports the Task it
            // now shows.
            itemView.setOnClickListener(TaskClickListener(listener, task))
        }
    }

    class TaskViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
