/*
 * Takes the date picked in a DatePickerDialog and stores it on the claim add screen as a
 * yyyy-MM-dd string. It then shows that date in the date label as the day, the short month name
 * and the year.
 */
package app.claim.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.claim.ClaimAddActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ClaimDateSetListener(private val activity: ClaimAddActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
        // The picker gives the month zero-based, as Calendar expects, so 0 is January.
        activity.getCalendar()[Calendar.YEAR] = p1
        activity.getCalendar()[Calendar.MONTH] = p2
        activity.getCalendar()[Calendar.DAY_OF_MONTH] = p3

        activity.claimDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .format(activity.getCalendar().time)

        val dateText = activity.findViewById<TextView>(R.id.a_dateTv)
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(activity.claimDate)
        dateText.text = SimpleDateFormat("dd MMM yyyy", Locale.US).format(date!!)
    }
}
