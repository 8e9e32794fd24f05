/*
 * Handles each value emitted for the history request. It hides the loading overlay, then either
 * shows an error dialog or rebuilds the activity's list adapter. An error string on the Resource
 * or in the DailyLogResponse body leads to the dialog. Otherwise activity.showAllDay picks the
 * layout: an empty string gives a flat, reversed, selectable list, and any other value groups the
 * entries by employee. Both layouts switch between the RecyclerView and an empty-state image based
 * on the adapter's item count. The class writes lorneToList, selectedStates, allLorneTo, adapter
 * and showAllDay on the activity directly.
 */
package app.lorneto.adapter

import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.state.ClockListItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.AllLorneToResponse
import co.evnero.bosscompany.data.response.LorneToResponse
import co.evnero.bosscompany.data.response.DailyLogResponse
import co.evnero.bosscompany.module.history.daily.LorneToActivity
import com.google.gson.Gson

class LorneToResponseObserver(private val activity: LorneToActivity): Observer<Any> {
    override fun onChanged(value: Any?) {
        // Because the observer is typed as Observer<Any>, the value has to be cast here, and only
        // Resource values are expected.
        val resource = value as Resource<*>?

        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The overlay is hidden before any check, so it disappears on every emission, including
        // empty ones.
        loadingRl.setGone()

        // A null Resource, or one with neither data nor message, changes nothing beyond hiding the
        // overlay.
        if (resource != null && (resource.data != null || resource.message != null)) {
            // An errorMessage takes priority over any data the Resource also carries.
            if (resource.errorMessage != null) {
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(resource.errorMessage!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .show()
            } else {
                // A body error counts only when it is both non-null and non-empty.
                val obj = resource.data as DailyLogResponse?
                if (obj?.error != null && (resource.data as DailyLogResponse).error != "") {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage((resource.data as DailyLogResponse).error)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()

                    // After a body error the list and the grouped employees are emptied, and the
                    // checkbox is reset. showAllDay is set back to "", so the next success uses
                    // the flat layout.
                    activity.lorneToList.clear()
                    activity.allLorneTo?.employees?.clear()
                    val showAllDayCb = activity.findViewById<AppCompatCheckBox>(R.id.showAllDayCb)
                    showAllDayCb.isChecked = false
                    activity.showAllDay = ""
                } else if (activity.showAllDay == "") {
                    // The adapter shares the activity's own lorneToList and selectedStates, so
                    // refilling those lists in place below is visible to it. The lambda reads
                    // activity.adapter when it is called, so it always refreshes the current
                    // adapter.
                    activity.adapter = LorneToAdapter(
                        false,
                        activity.lorneToList,
                        activity.selectedStates,
                        { position, isSelected ->
                            activity.selectedStates[position] = isSelected
                            activity.adapter.notifyItemChanged(position)
                        },
                        ArrayList(),
                        { schedule -> activity.showSchedule(schedule) }
                    )

                    val lorneToRv = activity.findViewById<RecyclerView>(R.id.lorneToRv)
                    lorneToRv.adapter = activity.adapter

                    activity.lorneToList.clear()
                    // asReversed is a reversed view that addAll copies, so entries a, b, c show as
                    // c, b, a.
                    activity.lorneToList.addAll(
                        (resource.data as DailyLogResponse?)?.data?.asReversed() ?: emptyList()
                    )

                    // One true per entry keeps selectedStates index-aligned with lorneToList and
                    // starts every row selected.
                    activity.selectedStates.clear()
                    activity.lorneToList.forEach { _ ->
                        activity.selectedStates.add(true)
                    }
                    // A full refresh is needed because the whole list content was replaced.
                    activity.adapter.notifyDataSetChanged()

                    if (activity.adapter.itemCount > 0) {
                        val lorneToRv = activity.findViewById<RecyclerView>(R.id.lorneToRv)
                        lorneToRv.makeVisible()
                        val emptyImageCl = activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                        emptyImageCl.setGone()
                    } else {
                        val lorneToRv = activity.findViewById<RecyclerView>(R.id.lorneToRv)
                        lorneToRv.setGone()
                        val emptyImageCl = activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                        emptyImageCl.makeVisible()
                    }
                } else {
                    // This is the grouped layout. A missing data list is treated as empty.
                    val log = (resource.data as DailyLogResponse?)?.data ?: emptyList()
                    // allLorneTo is cleared first, so an empty log leaves it null and no new
                    // adapter is built.
                    activity.allLorneTo = null
                    if (log.isNotEmpty()) {
                        // distinctBy keeps the first entry for each employeeNo, in log order.
                        val emp = log.distinctBy {
                            it.employeeNo
                        }

                        var listEmpObj = ArrayList<AllLorneToResponse.Employees>()

                        for (model2: LorneToResponse in emp) {
                            Log.d("BOSSSSSSSS", "setData: " + model2)
                            var listEmpObj2: ArrayList<LorneToResponse> = ArrayList()

                            // The whole log is scanned once per distinct employee. For example,
                            // entries for E1, E2, E1 give E1 with the first and third entries, and
                            // E2 with the second.
                            log.forEach { innerItem ->
                                if (innerItem.employeeNo == model2.employeeNo) listEmpObj2.add(innerItem)
                            }

                            listEmpObj.add(
                                AllLorneToResponse.Employees(
                                    model2.employeeNo ?: "",
                                    model2.employeeName ?: "",
                                    listEmpObj2
                                )
                            )
                        }

                        activity.allLorneTo = AllLorneToResponse(listEmpObj)

                        Log.d("BOSSSSSSSS", "employee: " + Gson().toJson(activity.allLorneTo))
                    }

                    // lorneToList is filled in server order, not reversed. The grouped adapter
                    // does not receive it, because it is given emptyList().
                    activity.lorneToList.clear()
                    activity.lorneToList.addAll(
                        (resource.data as DailyLogResponse?)?.data ?: emptyList()
                    )

                    // Each employee group becomes a level-1 parent item.
                    val employeeList: ArrayList<ClockListItem> = ArrayList()
                    if (activity.allLorneTo != null) {
                        activity.allLorneTo!!.employees.forEach { item ->
                            employeeList.add(
                                ClockListItem(
                                    employeeParent = item,
                                    level = 1
                                )
                            )
                        }

                        activity.adapter = LorneToAdapter(
                            true,
                            emptyList(),
                            arrayListOf(),
                            { position, isSelected ->
                                activity.selectedStates[position] = isSelected
                                activity.adapter.notifyItemChanged(position)
                            },
                            employeeList,
                            { schedule -> activity.showSchedule(schedule) }
                        )
                        val lorneToRv = activity.findViewById<RecyclerView>(R.id.lorneToRv)
                        lorneToRv.adapter = activity.adapter
                    }

                    // If the log was empty, no adapter was built above. This then refreshes the
                    // adapter the activity already holds, and its count decides the view below.
                    activity.adapter.notifyDataSetChanged()

                    if (activity.adapter.itemCount > 0) {
                        val lorneToRv = activity.findViewById<RecyclerView>(R.id.lorneToRv)
                        lorneToRv.makeVisible()
                        val emptyImageCl = activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                        emptyImageCl.setGone()
                    } else {
                        val lorneToRv = activity.findViewById<RecyclerView>(R.id.lorneToRv)
                        lorneToRv.setGone()
                        val emptyImageCl = activity.findViewById<ConstraintLayout>(R.id.emptyImageCl)
                        emptyImageCl.makeVisible()
                    }
                }
            }
        }
    }
}
