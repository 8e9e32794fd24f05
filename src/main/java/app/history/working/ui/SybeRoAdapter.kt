/*
 * Binds working-log entries into RecyclerView rows, each showing status, branch, a localized start
 * date, and a start-to-end time range with minutes. onCreateViewHolder inflates the row layout,
 * and the holder looks up its five TextViews once per row view. onBindViewHolder then slices each
 * entry's datetime strings and fills those views. The activity passed in must also be a
 * LocalizationActivity, because date formatting casts it to that type.
 */
package app.history.working.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.working.SybeRoActivity

import app.network.api.convertDayDateFormat
import com.akexorcist.localizationactivity.ui.LocalizationActivity

class SybeRoAdapter(
    private val activity: Activity,
    private val list: List<SybeRoActivity.WorkingLogItem>
) : RecyclerView.Adapter<SybeRoAdapter.SybeRoViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: SybeRoViewHolder, position: Int) {
        val item = list[position]
        // date part and HH:mm part of each datetime string
        val startDate = item.startDateTime!!.substring(0, 10)
        val startTime = item.startDateTime!!.substring(11, 16)
        val endDate = item.endDateTime!!.substring(0, 10)
        val endTime = item.endDateTime!!.substring(11, 16)

        holder.statusView.text = item.status
        // The branch name is prefixed with the localized "at" string and a space.
        holder.branchView.text = activity.getString(R.string.at) + " " + item.branch
        holder.dateView.text =
            convertDayDateFormat(startDate, activity as LocalizationActivity)
        // timeLabel is appended directly after the end time with no separator, and a closing
        // parenthesis follows it.
        holder.timeView.text = "$startTime - $endTime${item.timeLabel})"
        holder.minutesView.text = item.minutes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SybeRoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_working_hisotry_detail,
            parent,
            false
        )
        return SybeRoViewHolder(view)
    }

    class SybeRoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val statusView: TextView = view.findViewById(R.id.statusTv)
        val branchView: TextView = view.findViewById(R.id.branchTv)
        val dateView: TextView = view.findViewById(R.id.a_dateTv)
        val timeView: TextView = view.findViewById(R.id.timeTv)
        val minutesView: TextView = view.findViewById(R.id.minutesTv)

    }

}
