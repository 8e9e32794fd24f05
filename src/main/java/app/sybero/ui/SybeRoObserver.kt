/*
 * Handles each Resource emitted for the working-history screen. It first clears the loading
 * overlay and the refresh spinner, then either shows an error dialog or rebuilds the list. On
 * success it stores the records on the activity and sorts them. It groups them into formatted date
 * headers in activity.headerList, and for each header it builds a list of per-employee
 * SybeRoDetail children in activity.childMap. It then installs a new SybeRoListAdapter and a
 * WorkingChildClickListener. That listener later reads headerList and childMap by position, so
 * both must be rebuilt before the adapter is set.
 */
package app.sybero.ui

import android.content.Context
import android.view.View
import android.widget.ExpandableListView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.convertDayDateFormat
import app.network.api.errorMessage
import app.network.api.setGone
import app.history.working.ui.SybeRoListAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SybeRo
import co.evnero.bosscompany.data.response.SybeRoDetail
import co.evnero.bosscompany.module.history.working.SybeRoActivity
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * Keeps the activity so it can find views and write the histories, headerList, childMap and
 * adapter fields that WorkingChildClickListener reads.
 */
class SybeRoObserver(private val activity: SybeRoActivity) : Observer<Resource<*>?> {

    override fun onChanged(resource: Resource<*>?) {
        // The overlay and spinner are reset before the resource is inspected, so a null resource
        // or an error also ends the loading state.
        val workingLoadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        workingLoadingRl.setGone()
        val workingSrl = activity.findViewById<SwipeRefreshLayout>(R.id.workingSrl)
        workingSrl.isRefreshing = false
        resource?.apply {
            // A non-null errorMessage takes the dialog path and leaves the current list, headers
            // and map as they were.
            if (errorMessage != null) {
                val context: Context = activity
                val message = errorMessage!!
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                // The Close button has a null listener, so pressing it only dismisses the dialog.
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            } else {
                // Precondition: when errorMessage is null, data must be a non-null list of SybeRo,
                // or this line throws.
                activity.histories = data!! as List<SybeRo>
                // The empty case only swaps the visible views; headerList, childMap and the
                // adapter keep their earlier values.
                if (activity.histories.isNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                            View.VISIBLE
                    activity.findViewById<ExpandableListView>(R.id.workingElv).visibility = View.GONE
                } else {
                    activity.findViewById<ExpandableListView>(R.id.workingElv).visibility =
                            View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility =
                            View.GONE
                    // Initiate data
                    val list = activity.histories
                    // Fresh collections are used on each emission, so groups from a previous load
                    // never carry over.
                    activity.headerList = ArrayList()
                    activity.childMap = HashMap()

                    // Sort by employee name first before by date
                    Collections.sort(list, compareBy<SybeRo> { it.employeeName })
                    // Collections.sort is stable, so the later date sort keeps the name order
                    // within each date. For example, (B, d1), (A, d2), (A, d1) becomes A d2, A d1,
                    // B d1 after the name sort and A d1, B d1, A d2 after the date sort. Sorting
                    // in place also reorders activity.histories.
                    Collections.sort(list, compareBy<SybeRo> { it.date })
                    // counterListSybeRo is the index of the last child in childItems; count is the
                    // index in headerList of the day being filled.
                    var counterListSybeRo= 0
                    var count= 0
                    // Holds the children of the day being built until that day is closed and
                    // stored in childMap.
                    var childItems = ArrayList<SybeRoDetail>()
                    // After the two sorts, each day's records are contiguous and equal names sit
                    // together within a day. For example, with A d1, B d1, A d2: i=0 opens d1 with
                    // child A. At i=1 B differs from A, so it becomes child 1. At i=2 day d2 is
                    // new, so d1 is stored as [A, B] and [A] is started. The last index then
                    // stores d2.
                    for (i in list.indices) {
                        if (i == 0) {
                            // The first record always opens the first header and its first child;
                            // convertDayDateFormat turns its date into the header label.
                            activity.headerList.add((convertDayDateFormat(list[i].date!!, activity!!)))
                            childItems.add(SybeRoDetail(
                                    list[i].employeeName!!,
                                    list[i].logTypeName!!,
                                    list[i].duration!!,
                                    list[i].branchName!!,
                                    list[i].dateStart!!,
                                    list[i].dateEnd!!,
                                    list[i].timezone!!,
                                    list[i].isOfflineIn!!,
                                    list[i].isOfflineOut!!)
                            )
                        }
                        else {
                            // A formatted date not yet in headerList starts a new day, so the
                            // finished childItems is stored under the current header before count
                            // advances.
                            if (!activity.headerList.contains(convertDayDateFormat(list[i].date!!, activity!!))) {
                                activity.childMap[activity.headerList[count]] = childItems
                                count++
                                activity.headerList.add((convertDayDateFormat(list[i].date!!, activity!!)))
                                childItems = ArrayList<SybeRoDetail>()
                                childItems.add(SybeRoDetail(
                                        list[i].employeeName!!,
                                        list[i].logTypeName!!,
                                        list[i].duration!!,
                                        list[i].branchName!!,
                                        list[i].dateStart!!,
                                        list[i].dateEnd!!,
                                        list[i].timezone!!,
                                        list[i].isOfflineIn!!,
                                        list[i].isOfflineOut!!)
                                )
                                // The new childItems has exactly one entry, so the last-child
                                // index goes back to 0.
                                counterListSybeRo= 0
                            }
                            else {
                                // Only the last child is compared, which works because names are
                                // adjacent within a day. A matching name adds this record's log
                                // fields to that child through setList; otherwise a new child is
                                // appended.
                                if (childItems[counterListSybeRo].empName == list[i].employeeName) {
                                    childItems[counterListSybeRo].setList(
                                            list[i].logTypeName!!,
                                            list[i].duration!!,
                                            list[i].branchName!!,
                                            list[i].dateStart!!,
                                            list[i].dateEnd!!,
                                            list[i].timezone!!,
                                            list[i].isOfflineIn!!,
                                            list[i].isOfflineOut!!)
                                } else {
                                    counterListSybeRo+=1
                                    childItems.add(SybeRoDetail(
                                            list[i].employeeName!!,
                                            list[i].logTypeName!!,
                                            list[i].duration!!,
                                            list[i].branchName!!,
                                            list[i].dateStart!!,
                                            list[i].dateEnd!!,
                                            list[i].timezone!!,
                                            list[i].isOfflineIn!!,
                                            list[i].isOfflineOut!!)
                                    )

                                }
                            }
                        }
                        // No later day closes the final one, so it is stored here; with one
                        // record, index 0 is also the last index.
                        if (i == list.size - 1)
                            activity.childMap[activity.headerList[count]] = childItems
                    }

                    // The adapter and the click listener both read the same headerList and
                    // childMap instances.
                    activity.adapter = SybeRoListAdapter(activity, activity.headerList, activity.childMap)
                    activity.findViewById<ExpandableListView>(R.id.workingElv).apply {
                        setAdapter(activity.adapter)
                        setOnChildClickListener(WorkingChildClickListener(activity))
                    }

                }
            }
        }
    }
}
