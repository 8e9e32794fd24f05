/*
 * Applies a date chosen in a picker to the manage activity: the shared calendar is updated, the
 * date is stored as yyyy-MM-dd in either effectiveDate or expiredDate, and the view shows it
 * through formatDateLong.
 */
package app.budget.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import app.network.api.formatDateLong
import co.evnero.bosscompany.module.budget.BudgetManageActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DatePickListener(
    private val activity: BudgetManageActivity,
    val isStartDate: Boolean,
    val dateView: TextView
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.apply {
            calendar.set(Calendar.YEAR, year)
            // month arrives zero-based, as Calendar.MONTH expects, so picking March gives 2 and
            // needs no adjustment.
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            if (isStartDate) {
                effectiveDate = sdf.format(calendar.time)
            } else {
                expiredDate = sdf.format(calendar.time)
            }

            dateView.text = sdf.format(calendar.time).formatDateLong()
        }
    }

}
