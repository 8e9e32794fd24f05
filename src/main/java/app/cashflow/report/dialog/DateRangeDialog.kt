/*
 * Builds a dialog that shows a from date and a to date, lets each be changed through its own
 * DatePickerDialog, and hands both strings to a DateRangeListener when Apply is pressed.
 * onCreateDialog parses the fromDate and toDate arguments into Calendars, fills the two TextViews
 * with them, and creates both pickers seeded from those Calendars. The date-set listeners and the
 * click listeners are built with this dialog and an index: 0 for the from side and 1 for the to
 * side. listener must be set before Apply is pressed.
 */
package app.cashflow.report.dialog

import app.network.api.formatDateLong
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.setGone
import co.evnero.bosscompany.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.CashFlowStatsDateSetListener
import unnamed.DatePickerShowClickListener

class DateRangeDialog(): DialogFragment() {
    lateinit var dialogView: View

    lateinit var fromDate: String
    lateinit var toDate: String

    lateinit var fromDateCalendar: Calendar
    lateinit var toDateCalendar: Calendar

    lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener

    /**
     * Exposed as plain Java fields, and null until onCreateDialog runs.
     */
    @JvmField var fromDatePicker: DatePickerDialog? = null
    @JvmField var toDatePicker: DatePickerDialog? = null

    lateinit var listener: DateRangeListener

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_statistic_date, null)

        // Both arguments are required; a missing one throws a NullPointerException here.
        fromDate = arguments?.getString("fromDate")!!
        toDate = arguments?.getString("toDate")!!

        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fromDateCalendar = Calendar.getInstance()
        toDateCalendar = Calendar.getInstance()
        // Parses by fixed character positions, so each string must follow yyyy-MM-dd: characters
        // 0-3 give the year, 5-6 the month and 8-9 the day. The month is reduced by one because
        // Calendar months count from zero, so month 07 becomes 6. The time-of-day fields keep
        // their current values.
        fromDateCalendar.set(
            fromDate.substring(0..3).toInt(),
            fromDate.substring(5..6).toInt() - 1,
            fromDate.substring(8..9).toInt()
        )
        toDateCalendar.set(
            toDate.substring(0..3).toInt(),
            toDate.substring(5..6).toInt() - 1,
            toDate.substring(8..9).toInt()
        )

        // Show the given from and to dates in the dialog's date TextViews
        dialogView.findViewById<TextView>(R.id.cashFlowStatsFromDateTv).text =
                formatDateLong(sdf.format(fromDateCalendar.time))
        dialogView.findViewById<TextView>(R.id.cashFlowStatsToDateTv).text =
                formatDateLong(sdf.format(toDateCalendar.time))

        fromDateSetListener =
                CashFlowStatsDateSetListener(0, this, sdf)

        toDateSetListener =
                CashFlowStatsDateSetListener(1, this, sdf)

        fromDatePicker = DatePickerDialog(requireContext(),
                3,
                fromDateSetListener,
                fromDateCalendar.get(Calendar.YEAR),
                fromDateCalendar.get(Calendar.MONTH),
                fromDateCalendar.get(Calendar.DAY_OF_MONTH))

        toDatePicker = DatePickerDialog(requireContext(),
                3,
                toDateSetListener,
                toDateCalendar.get(Calendar.YEAR),
                toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DAY_OF_MONTH))

        // Setup listeners for the from and to date TextViews to show date picker
        // dialogs on each click
        dialogView.findViewById<TextView>(R.id.cashFlowStatsFromDateTv).setOnClickListener(
                DatePickerShowClickListener(0, this))
        dialogView.findViewById<TextView>(R.id.cashFlowStatsToDateTv).setOnClickListener(
                DatePickerShowClickListener(1, this))

        with (builder) {
            setView(dialogView)
            // Reads fromDate and toDate at click time, so whatever those fields hold after
            // creation is what gets delivered.
            setPositiveButton(R.string.apply) { dialog, _ ->
                listener.onDateRangeSelected(fromDate, toDate)
                dismiss()
            }
            setNegativeButton(R.string.cancel, null)
        }

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
