/*
 * Bottom sheet that lets the user pick a from and a to date, each through a DatePickerDialog, and
 * hands both back as yyyy-MM-dd strings to a DateRangeListener. onViewCreated creates the shared
 * calendar and sdf, seeds the dates from the fromDate and toDate arguments, and wires the click
 * handlers and one DateFieldWatcher per label. The picker callback writes fromDate or toDate and
 * its label, and the save branch of onClick checks their order before reporting. Because both
 * pickers share one calendar, each picker opens at the last date chosen or at the seeded fromDate.
 */
package app.ui.filter

import android.app.AlertDialog.THEME_HOLO_LIGHT
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.api.formatDateLong
import app.network.api.formatCurrentDate
import app.network.api.showContextButtonDialog
import co.evnero.bosscompany.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateRangeDialog(private val listener: DateRangeListener? = null) : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system (e.g. on rotation) without a listener: closed, to be opened again from the menu
        if (listener == null) dismiss()
    }

    /**
     * Hold the chosen dates as yyyy-MM-dd text; they stay empty until seeded from arguments or
     * picked, and the save branch of onClick parses them.
     */
    var fromDate = ""
    var toDate = ""

    /**
     * isFrom picks which date and label the chosen day updates; the picker opens at the calendar's
     * current day.
     */
    private fun showDatePicker(isFrom: Boolean) {
        DatePickerDialog(
                requireContext(),
                THEME_HOLO_LIGHT,
                { _: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                    calendar[Calendar.YEAR] = year
                    calendar[Calendar.MONTH] = month
                    calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    if (isFrom) {
                        fromDate = dateFormat.format(calendar.time)
                        requireView().findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDateLong()
                    } else {
                        toDate = dateFormat.format(calendar.time)
                        requireView().findViewById<TextView>(R.id.toDateTv).text = toDate.formatDateLong()
                    }
                    // Round-trips through yyyy-MM-dd to reset the calendar's time of day to
                    // midnight, so the next picker starts from the bare chosen date.
                    calendar.time = sdf.parse(dateFormat.format(calendar.time))
                },
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
        ).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_dialog_filter_date, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shared by both pickers and created in onViewCreated; as a lateinit it cannot be read before
     * then.
     */
    lateinit var calendar: Calendar

    lateinit var sdf: SimpleDateFormat

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fromDateRl -> showDatePicker(true)
            R.id.toDateRl -> showDatePicker(false)
            R.id.cancelBt -> dismiss()
            R.id.saveBt -> {
                // Both dates are parsed again from their yyyy-MM-dd strings, so the difference
                // compares the midnights of the two days.
                val fd = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fromDate)
                val td = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(toDate)
                val diffInMillis: Long = td.time - fd.time
                // Gives whole days, e.g. 172,800,000 ms / 86,400,000 = 2. Equal dates give 0 and
                // are accepted. Only a toDate before fromDate makes diffInMillis negative.
                val diffInDays = diffInMillis / (1000 * 60 * 60 * 24)
                // A to date earlier than the from date shows an error alert and keeps the sheet
                // open; otherwise the listener receives both strings and the sheet closes.
                if (diffInMillis < 0) {
                    val alertDialog = AlertDialog.Builder(requireContext())
                    alertDialog.setTitle(getString(R.string.request_error))
                    alertDialog.setMessage(R.string.diff_date_invalid)
                    alertDialog.setCancelable(true)
                    requireContext().showContextButtonDialog(R.string.close, alertDialog, null)
                } else {
                    listener?.onDateRangeSet(fromDate, toDate)
                    dismiss()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        calendar = Calendar.getInstance()
        sdf = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.US
        )
        val editTextList = arrayOf<TextView>(
                requireView().findViewById(R.id.fromDateTv),
                requireView().findViewById(R.id.toDateTv),
        )
        for (editText in editTextList) {
            editText.addTextChangedListener(DateFieldWatcher(this))
        }
        // Arguments seed the range only when fromDate is non-blank; a missing toDate then falls
        // back to formatCurrentDate(), and the calendar starts at fromDate.
        if (!arguments?.getString("fromDate").isNullOrBlank()) {
            fromDate = arguments?.getString("fromDate") ?: SimpleDateFormat("yyyy-MM-dd", Locale.US).formatCurrentDate()
            toDate = arguments?.getString("toDate") ?: SimpleDateFormat("yyyy-MM-dd", Locale.US).formatCurrentDate()
            calendar.time = sdf.parse(fromDate)
        }
        // The labels are set after the watchers are added, so these assignments also run
        // DateFieldWatcher and give saveBt its first state.
        requireView().findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDateLong()
        requireView().findViewById<TextView>(R.id.toDateTv).text = toDate.formatDateLong()

        val buttonList = arrayOf<View>(
                requireView().findViewById(R.id.fromDateRl),
                requireView().findViewById(R.id.toDateRl),
                requireView().findViewById(R.id.cancelBt),
                requireView().findViewById(R.id.saveBt)
        )
        for (button in buttonList) {
            button.setOnClickListener(this)
        }
    }

    interface DateRangeListener {
        fun onDateRangeSet(from: String, to: String)
    }
}
