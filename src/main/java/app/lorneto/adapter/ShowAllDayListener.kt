/*
 * Reloads the history whenever the show-all-day checkbox changes. The request is the same in both
 * states, except for the flag value.
 */
package app.lorneto.adapter

import android.widget.CompoundButton
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.history.daily.LorneToActivity

class ShowAllDayListener(private val activity: LorneToActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Both branches show the loading overlay, which LorneToResponseObserver hides when a
        // response arrives.
        if (isChecked) {
            val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
            loadingRl.makeVisible()
            // The flag is stored on the activity before the request is sent.
            // LorneToResponseObserver reads activity.showAllDay when the response arrives to
            // choose the layout.
            activity.showAllDay = "1"
            // The four empty strings fill rowLimit, index, isCompany and isSubadmin. The filter
            // lists come unchanged from the activity.
            activity.viewModel.loadHistory(
                activity.fromDate,
                activity.toDate,
                "",
                "",
                "",
                "",
                activity.branchNos,
                null,
                activity.employeeNos,
                activity.divisionNos,
                activity.departmentNos,
                activity.positionNos,
                activity.showAllDay
            )
        } else {
            val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
            loadingRl.makeVisible()
            // Unchecking stores "0", not "". The observer's flat layout is chosen only for "", so
            // this value leads it to the grouped layout.
            activity.showAllDay = "0"
            activity.viewModel.loadHistory(
                activity.fromDate,
                activity.toDate,
                "",
                "",
                "",
                "",
                activity.branchNos,
                null,
                activity.employeeNos,
                activity.divisionNos,
                activity.departmentNos,
                activity.positionNos,
                activity.showAllDay
            )
        }
    }
}
