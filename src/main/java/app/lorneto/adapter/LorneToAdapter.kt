/*
 * Shows attendance clock records in a RecyclerView in one of two modes, chosen once by
 * showAllDaily. In flat mode each entry of list binds to a daily row, with its collapse flag read
 * from isCollapse and header taps handed to ItemClickListener. In grouped mode rows come from
 * allDayList, a flat mutable list where level 1 is an employee header and level 2 one daily clock
 * record. Tapping a header inserts or removes that employee's level 2 rows directly in allDayList
 * and then refreshes the whole adapter. getItemViewType returns the level, or 0 in flat mode, and
 * onCreateViewHolder maps that number to a layout, so the two must stay in step.
 */
package app.lorneto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.slideDown
import app.network.api.slideUp
import app.state.ClockListItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.AllLorneToResponse
import co.evnero.bosscompany.data.response.LorneToResponse
import co.evnero.bosscompany.data.response.ScheduleResponse

/**
 * allDayList is changed in place by header taps, so any other holder of this list sees the
 * inserted and removed rows. In flat mode isCollapse is indexed by adapter position, so it needs
 * at least one entry per element of list.
 */
class LorneToAdapter(
    private val showAllDaily: Boolean,
    private val list: List<LorneToResponse>,
    private val isCollapse: MutableList<Boolean>,
    private val listener: (Int, Boolean) -> Unit,
    private val allDayList: MutableList<ClockListItem>,
    private val detailSchedule: (ScheduleResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps only the row root; the flat-mode bind looks up every child view with findViewById on
     * each bind.
     */
    class DailyViewHolder(val v: View) : RecyclerView.ViewHolder(v)
    /**
     * Views of a level 1 employee header row, looked up once when the holder is created.
     */
    class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentLayout = itemView.findViewById<LinearLayout>(R.id.parentLl)
        val nameTv = itemView.findViewById<TextView>(R.id.nameTv)
        val arrowImage = itemView.findViewById<ImageView>(R.id.dailyIv)
    }
    /**
     * Views of a level 2 daily row, looked up once when the holder is created; the bind in grouped
     * mode fills all of them.
     */
    class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subHeaderLayout = itemView.findViewById<RelativeLayout>(R.id.subHeaderLorneToRl)
        val childLorneToLl = itemView.findViewById<LinearLayout>(R.id.childLorneToLl)
        val dateTv = itemView.findViewById<TextView>(R.id.dateTv)
        val dateIcon = itemView.findViewById<ImageView>(R.id.dailyDateIv)

        val checkIn = itemView.findViewById<TextView>(R.id.timeCheckInTv)
        val breakOut = itemView.findViewById<TextView>(R.id.timeBreakOutTv)
        val breakIn = itemView.findViewById<TextView>(R.id.timeBreakInTv)
        val checkOut = itemView.findViewById<TextView>(R.id.timeCheckOutTv)
        val overtimeIn = itemView.findViewById<TextView>(R.id.timeOvertimeInTv)
        val overtimeOut = itemView.findViewById<TextView>(R.id.timeOvertimeOutTv)

        val scheduleParentLayout = itemView.findViewById<LinearLayout>(R.id.scheduleParentLl)
        val comeLateText = itemView.findViewById<TextView>(R.id.comeLateTv)
        val returnEarlierText = itemView.findViewById<TextView>(R.id.returnEarlierTv)
        val breakEarlierText = itemView.findViewById<TextView>(R.id.breakEarlierTv)
        val breakTimeText = itemView.findViewById<TextView>(R.id.breakTimeTv)
        val totalOvertimeText = itemView.findViewById<TextView>(R.id.totalOvertimeTv)
        val overBreakTimeText = itemView.findViewById<TextView>(R.id.overBreakTimeTv)
        val scheduleTv = itemView.findViewById<TextView>(R.id.scheduleTv)
        val scheduleLayout = itemView.findViewById<LinearLayout>(R.id.scheduleLl)
        val employeeNameTv = itemView.findViewById<TextView>(R.id.employeeNameTv)
    }

    /**
     * In grouped mode the row's level is the view type, for example 1 for a header and 2 for a
     * day. Flat mode always returns 0, which onCreateViewHolder sends to its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return if (showAllDaily) allDayList[position].level else 0
    }

    /**
     * In grouped mode the count changes as headers expand and collapse, because rows are added to
     * and removed from allDayList.
     */
    override fun getItemCount() = if (showAllDaily) allDayList.size else list.size

    /**
     * Branches on showAllDaily first, then in grouped mode on item.level, so the holder casts
     * below match the types built in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (showAllDaily) {
            val item = allDayList[position]
            when (item.level) {
                1 -> {
                    val parent = item.employeeParent
                    // The expanded flag lives on the ClockListItem rather than the holder, so the
                    // arrow is restored correctly when a recycled holder is rebound.
                    val viewHolder = holder as ParentViewHolder
                    viewHolder.nameTv.text = parent.employeeName
                    viewHolder.arrowImage.setImageResource(
                        if (item.expanded) R.drawable.ic_arrow_down_primary else R.drawable.ic_chevron_right
                    )

                    // The listener captures this bind's position and item, so it acts on the index
                    // the row had when it was last bound.
                    viewHolder.parentLayout.setOnClickListener {
                        if (item.expanded) {
                            item.expanded = false
                            // i stays fixed while removing, because removeAt shifts the next row
                            // down into i. Example: header at 2, children at 3 and 4, next header
                            // at 5: index 3 is removed twice, then index 3 holds the next header
                            // and the loop stops.
                            var i = position + 1

                            // Remove the child rows that follow this parent row
                            if (allDayList[position].level == 1) {
                                // Stops at the end of the list or at the next level 1 row, so only
                                // this header's children are removed.
                                while ((i != allDayList.size) && allDayList[i].level != 1) {
                                    allDayList.removeAt(i)
                                }
                                // A full refresh is used because a variable number of rows was
                                // removed and every later row's position changed.
                                notifyDataSetChanged()
                            }
                            viewHolder.arrowImage.setImageResource(R.drawable.ic_chevron_right)

                        } else {
                            item.expanded = true
                            // Starts at the parent's own index. The pre-increment puts the first
                            // child at position + 1 and keeps the lorneTo order. Example: a
                            // parent at 3 with two clocks gets children at 4 and 5.
                            var nextItemI = position

                            // Checks the level at the header's own index; only a level 1 row
                            // inserts children, while a level 2 row just refreshes.
                            when (allDayList[nextItemI].level) {
                                1 -> {
                                    val parentCK = allDayList[nextItemI]
                                    // Insert the employee's daily clocks after the parent row, in order
                                    parentCK.employeeParent.LorneTo.forEach {
                                        // The pre-increment puts each new child right after the
                                        // one before it. If the employee has no LorneTo entries
                                        // nothing is inserted, but the refresh still runs.
                                        allDayList.add(
                                            ++nextItemI,
                                            ClockListItem(
                                                level = 2,
                                                dateChild = it
                                            )
                                        )
                                    }

                                    // Refreshes the whole list so that the inserted rows and the
                                    // shifted positions of every row below are bound again.
                                    notifyDataSetChanged()
                                }

                                2 -> notifyDataSetChanged()
                            }

                            // The arrow is set directly on this holder as well, so it changes at
                            // once with the click.
                            viewHolder.arrowImage.setImageResource(R.drawable.ic_arrow_down_primary)
                        }
                    }
                }
                // A level 2 row shows one day's clock record taken from item.dateChild.
                2 -> {
                    with(holder as ChildViewHolder) {

                        val lorneTo = item.dateChild
                        // A null date leaves the text null, which a TextView shows as empty.
                        dateTv.text = lorneTo.date?.formatDateLong()
                        employeeNameTv.text = lorneTo.employeeName

                        // Each clock field shows "-" when it is null or blank; otherwise it shows
                        // the time followed by its branch in brackets, for example "08:02 (Main)".
                        checkIn.text =
                            (if (lorneTo.checkIn.isNullOrBlank()) "-"
                            else buildString { append(lorneTo.checkIn).append(" (").append(lorneTo.checkInBranch).append(")") })

                        checkOut.text =
                            if (lorneTo.checkOut.isNullOrBlank()) "-"
                            else buildString { append(lorneTo.checkOut).append(" (").append(lorneTo.checkOutBranch).append(")") }

                        breakOut.text =
                            if (lorneTo.breakOut.isNullOrBlank()) "-"
                            else buildString { append(lorneTo.breakOut).append(" (").append(lorneTo.breakOutBranch).append(")") }

                        breakIn.text =
                            if (lorneTo.breakIn.isNullOrBlank()) "-"
                            else buildString { append(lorneTo.breakIn).append(" (").append(lorneTo.breakInBranch).append(")") }

                        overtimeIn.text =
                            if (lorneTo.overtimeIn.isNullOrBlank()) "-"
                            else buildString { append(lorneTo.overtimeIn).append(" (").append(lorneTo.overtimeInBranch).append(")") }

                        overtimeOut.text =
                            if (lorneTo.overtimeOut.isNullOrBlank()) "-"
                            else buildString { append(lorneTo.overtimeOut).append(" (").append(lorneTo.overtimeOutBranch).append(")") }

                        // Duration fields always get a space and the R.string.minutes text after
                        // them, so a missing value becomes "-" followed by the unit rather than an
                        // empty field.
                        comeLateText.text = buildString {
                            if (lorneTo.comeLate.isNullOrBlank()) append("-") else append(lorneTo.comeLate)
                            append(" ").append(comeLateText.getContext().getString(R.string.minutes))
                        }

                        returnEarlierText.text = buildString {
                            if (lorneTo.returnEarlier.isNullOrBlank()) append("-") else append(lorneTo.returnEarlier)
                            append(" ").append(returnEarlierText.getContext().getString(R.string.minutes))
                        }

                        breakEarlierText.text = buildString {
                            if (lorneTo.breakEarlier.isNullOrBlank()) append("-") else append(lorneTo.breakEarlier)
                            append(" ").append(breakEarlierText.getContext().getString(R.string.minutes))
                        }

                        breakTimeText.text = buildString {
                            if (lorneTo.breakTime.isNullOrBlank()) append("-") else append(lorneTo.breakTime)
                            append(" ").append(breakTimeText.getContext().getString(R.string.minutes))
                        }

                        totalOvertimeText.text = buildString {
                            if (lorneTo.totalOvertime.isNullOrBlank()) append("-") else append(lorneTo.totalOvertime)
                            append(" ").append(totalOvertimeText.getContext().getString(R.string.minutes))
                        }

                        overBreakTimeText.text = buildString {
                            if (lorneTo.overBreakTime.isNullOrBlank()) append("-") else append(lorneTo.overBreakTime)
                            append(" ").append(overBreakTimeText.getContext().getString(R.string.minutes))
                        }

                        when {
                            // The schedule block is hidden and its text cleared when there is no
                            // schedule, so a recycled holder does not show a previous row's
                            // schedule name.
                            lorneTo.schedule.isNullOrEmpty() -> {
                                scheduleParentLayout.setGone()
                                scheduleTv.text = ""
                            }
                            else -> {
                                scheduleParentLayout.makeVisible()
                                // Only the first schedule in the list is shown.
                                scheduleTv.text = lorneTo.schedule?.get(0)?.scheduleName
                            }
                        }

                        when {
                            // The detail section's visibility comes from the child item's own
                            // expanded flag, separate from the header's flag.
                            item.expanded -> {
                                childLorneToLl.makeVisible()
                                dateIcon.setImageResource(R.drawable.ic_arrow_down_primary)
                            }
                            else -> {
                                childLorneToLl.setGone()
                                dateIcon.setImageResource(R.drawable.ic_chevron_right)
                            }
                        }

                        // Toggles only this row's detail block and arrow without notifying the
                        // adapter; the new state is stored in item.expanded, so a later rebind
                        // shows the same state.
                        subHeaderLayout.setOnClickListener {
                            when { item.expanded -> { item.expanded = false
                                childLorneToLl.setGone()
                                dateIcon.setImageResource(R.drawable.ic_chevron_right)
                            }
                                else -> { item.expanded = true
                                    childLorneToLl.makeVisible()
                                    dateIcon.setImageResource(R.drawable.ic_arrow_down_primary)
                                }
                            }

                        } //.setOnClickListener
                        // Passes the first schedule to detailSchedule; when schedule is null the
                        // safe calls skip the callback.
                        scheduleLayout.setOnClickListener { item.dateChild.schedule?.get(0)?.let { detailSchedule(it) } }

                    }

                }
            }

        } else {
            // Flat mode: one row per element of list, with its views looked up on the root view at
            // each bind.
            with(holder as DailyViewHolder) {

                val item = list[position]
                // Inside with(v), findViewById resolves against this row's root view.
                with(v) {

                    // Employee Name
                    val employeeNameTv: TextView = findViewById(R.id.a_nameTv)
                    employeeNameTv.text = item.employeeName

                    val dateTv: TextView = findViewById(R.id.a_dateTv)
                    dateTv.text = item.date?.formatDateLong()

                    val timeCheckInTv: TextView = findViewById(R.id.a_timeCheckInTv)
                    // Same rule as in the grouped rows: "-" when null or blank, otherwise the time
                    // and its branch in brackets.
                    timeCheckInTv.text =
                        (if (item.checkIn.isNullOrBlank()) "-"
                        else buildString { append(item.checkIn).append(" (").append(item.checkInBranch).append(")") })

                    val timeCheckOutTv: TextView = findViewById(R.id.a_timeCheckOutTv)
                    timeCheckOutTv.text =
                        if (item.checkOut.isNullOrBlank()) "-"
                        else buildString { append(item.checkOut).append(" (").append(item.checkOutBranch).append(")") }

                    val timeBreakOutTv: TextView = findViewById(R.id.a_timeBreakOutTv)
                    timeBreakOutTv.text =
                        if (item.breakOut.isNullOrBlank()) "-"
                        else buildString { append(item.breakOut).append(" (").append(item.breakOutBranch).append(")") }

                    val timeBreakInTv: TextView = findViewById(R.id.a_timeBreakInTv)
                    timeBreakInTv.text =
                        if (item.breakIn.isNullOrBlank()) "-"
                        else buildString { append(item.breakIn).append(" (").append(item.breakInBranch).append(")") }

                    val timeOvertimeInTv: TextView = findViewById(R.id.a_timeOvertimeInTv)
                    timeOvertimeInTv.text =
                        if (item.overtimeIn.isNullOrBlank()) "-"
                        else buildString { append(item.overtimeIn).append(" (").append(item.overtimeInBranch).append(")") }

                    val timeOvertimeOutTv: TextView = findViewById(R.id.a_timeOvertimeOutTv)
                    timeOvertimeOutTv.text =
                        if (item.overtimeOut.isNullOrBlank()) "-"
                        else buildString { append(item.overtimeOut).append(" (").append(item.overtimeOutBranch).append(")") }

                    // Late, Break & Overtime
                    val comeLateTv: TextView = v.findViewById(R.id.a_comeLateTv)
                    // Each duration ends with a space and the minutes string, and uses "-" when
                    // the value is missing.
                    comeLateTv.text = buildString {
                        if (item.comeLate.isNullOrBlank()) append("-") else append(item.comeLate)
                        append(" ").append(comeLateTv.getContext().getString(R.string.minutes))
                    }

                    val returnEarlierTv: TextView = v.findViewById(R.id.a_returnEarlierTv)
                    returnEarlierTv.text = buildString {
                        if (item.returnEarlier.isNullOrBlank()) append("-") else append(item.returnEarlier)
                        append(" ").append(returnEarlierTv.getContext().getString(R.string.minutes))
                    }

                    val breakEarlierTv: TextView = v.findViewById(R.id.a_breakEarlierTv)
                    breakEarlierTv.text = buildString {
                        if (item.breakEarlier.isNullOrBlank()) append("-") else append(item.breakEarlier)
                        append(" ").append(breakEarlierTv.getContext().getString(R.string.minutes))
                    }

                    val breakTimeTv: TextView = v.findViewById(R.id.a_breakTimeTv)
                    breakTimeTv.text = buildString {
                        if (item.breakTime.isNullOrBlank()) append("-") else append(item.breakTime)
                        append(" ").append(breakTimeTv.getContext().getString(R.string.minutes))
                    }

                    val totalOvertimeTv: TextView = v.findViewById(R.id.a_totalOvertimeTv)
                    totalOvertimeTv.text = buildString {
                        if (item.totalOvertime.isNullOrBlank()) append("-") else append(item.totalOvertime)
                        append(" ").append(totalOvertimeTv.getContext().getString(R.string.minutes))
                    }

                    val overBreakTimeTv: TextView = v.findViewById(R.id.a_overBreakTimeTv)
                    overBreakTimeTv.text = buildString {
                        if (item.overBreakTime.isNullOrBlank()) append("-") else append(item.overBreakTime)
                        append(" ").append(overBreakTimeTv.getContext().getString(R.string.minutes))
                    }


                    // Schedule
                    val scheduleParentLl: LinearLayout = findViewById(R.id.a_scheduleParentLl)
                    // With no schedule the block is hidden and the text cleared; otherwise only
                    // the first schedule's name is shown.
                    when {
                        item.schedule.isNullOrEmpty() -> {
                            scheduleParentLl.setGone()

                            val scheduleTv: TextView = findViewById(R.id.a_scheduleTv)
                            scheduleTv.text = ""
                        }
                        else -> {
                            scheduleParentLl.makeVisible()

                            val scheduleTv: TextView = findViewById(R.id.a_scheduleTv)
                            scheduleTv.text = item.schedule?.get(0)?.scheduleName
                        }
                    }

                    // Collapse state
                    val collapsed = isCollapse[adapterPosition]
                    // The collapse flag comes from isCollapse at adapterPosition rather than from
                    // the item, so the isCollapse list must stay aligned with the order of list.
                    val childLorneToLl: LinearLayout = findViewById(R.id.a_childLorneToLl)
                    val dailyIv: ImageView = findViewById(R.id.a_dailyIv)
                    // A true flag slides the detail block up and shows the right chevron; false
                    // slides it down and shows the down arrow.
                    when {
                        collapsed -> {
                            childLorneToLl.slideUp()
                            dailyIv.setImageResource(R.drawable.ic_chevron_right)
                        }
                        else -> {
                            childLorneToLl.slideDown()
                            dailyIv.setImageResource(R.drawable.ic_arrow_down_primary)
                        }
                    }

                    val headerLorneToRl: RelativeLayout = findViewById(R.id.a_headerLorneToRl)
                    // A new ItemClickListener is made on each bind and given the holder, the
                    // shared isCollapse list and listener, so header taps are handled there and
                    // not in this adapter.
                    headerLorneToRl.setOnClickListener(ItemClickListener(holder, isCollapse, listener))

                    // Schedule Layout
                    val scheduleLl: LinearLayout = findViewById(R.id.a_scheduleLl)
                    // Schedule taps go to ScheduleClickListener together with this row's item and
                    // the detailSchedule callback.
                    scheduleLl.setOnClickListener(ScheduleClickListener(detailSchedule, item))
                }
            }
        }
    }


    /**
     * Builds the holder from the view type that getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Level 1 gets the employee header layout, and level 2 gets the daily child layout.
            1 -> ParentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_all_daily_parent_item, parent, false))
            // Any other value, including the 0 used in flat mode, falls to the daily clocking
            // layout.
            2 -> ChildViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_all_daily_child_item, parent, false))
            else -> DailyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_daily_clocking_item, parent, false))
        }
    }


}
