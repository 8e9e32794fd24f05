/*
 * Shows a two-field period picker and hands the chosen range to listener when the positive button
 * is pressed. onCreateDialog reads the start and end strings from the arguments and builds one
 * DatePickerDialog for each, seeded from those strings. Each picker then rewrites its own string:
 * the start snaps to the first day of the chosen month and the end to that month's last day. One
 * Calendar is shared by the seeding code, both date listeners and both click handlers, and each of
 * these sets year, month and day on it before reading it.
 */
package app.kpi.dashboard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.ui.DateRanges.dayIdRange
import app.core.ui.DateRanges.monthIdRange
import app.core.ui.DateRanges.yearIdRange
import app.kpi.callback.DateRangeCallback
import app.network.api.formatDateLong
import app.network.api.formatDateOrDash
import co.evnero.bosscompany.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateFilterDialog : DialogFragment() {
    /**
     * Receives the final range. The caller must assign it before the positive button is pressed,
     * or the lateinit access throws.
     */
    lateinit var listener: DateRangeCallback
    /**
     * Written as yyyy-MM-dd once a picker has run, and always re-read through yearIdRange,
     * monthIdRange and dayIdRange. The argument strings must therefore use the same layout.
     */
    private lateinit var fromDate: String
    private lateinit var toDate: String
    private lateinit var calendar: Calendar
    private lateinit var fromDatePicker: DatePickerDialog
    private lateinit var toDatePicker: DatePickerDialog
    private lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var dialogview: View
    /**
     * When true, the day field is hidden in both pickers, so only month and year are chosen.
     */
    private var hideDate: Boolean = false
    private lateinit var dateFormat: DateFormat
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // Both arguments are required. A missing one throws at !! before the dialog is built.
        fromDate = arguments?.getString("fromDate")!!
        toDate = arguments?.getString("toDate")!!
        hideDate = arguments?.getBoolean("hideDate", false) ?: false
        dialogview = requireActivity().layoutInflater.inflate(R.layout.dialog_date_filter, null)

        calendar = Calendar.getInstance()
        // The fixed locale keeps the written digits independent of the device language, because
        // these strings are parsed back with parseInt.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        dialogview.findViewById<TextView>(R.id.fromDateLabelTv).text = getString(R.string.from_date)
        dialogview.findViewById<TextView>(R.id.toDateLabelTv).text = getString(R.string.to_date)
        dialogview.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDateOrDash()
        dialogview.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDateOrDash()

        // dayOfMonth is ignored, and the start always becomes day 1. For example, picking the 17th
        // of March stores the 1st of March.
        fromDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            fromDate = dateFormat.format(calendar.time)
            dialogview.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDateLong()
        }

        toDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, monthOfYear)
            // The picked day is ignored here too. Day 1 is set before asking for the month length
            // because the calendar may still hold a day such as 31. April 31 would roll over into
            // May, giving May's 31 instead of April's 30.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            toDate = dateFormat.format(calendar.time)
            dialogview.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDateLong()
        }

        calendar.set(Calendar.YEAR, Integer.parseInt(
            fromDate.substring(
                yearIdRange
            )
        ))
        // Calendar.MONTH is zero-based, hence the - 1: a stored "03" becomes 2, which is March.
        calendar.set(Calendar.MONTH, Integer.parseInt(
            fromDate.substring(
                monthIdRange
            )
        ) - 1)
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(
            fromDate.substring(
                dayIdRange
            )
        ))

        // The picker copies year, month and day at construction. The calendar must hold fromDate
        // at this point, and it can be reseeded from toDate afterwards.
        fromDatePicker = DatePickerDialog(
            requireContext(), android.app.DatePickerDialog.THEME_HOLO_LIGHT, fromDateSetListener, calendar.get(
                Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )

        calendar.set(Calendar.YEAR, Integer.parseInt(
            toDate.substring(
                yearIdRange
            )
        ))
        calendar.set(Calendar.MONTH, Integer.parseInt(
            toDate.substring(
                monthIdRange
            )
        ) - 1)
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(
            toDate.substring(
                dayIdRange
            )
        ))

        toDatePicker = DatePickerDialog(
            requireContext(), android.app.DatePickerDialog.THEME_HOLO_LIGHT, toDateSetListener, calendar.get(
                Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        )

        // Hides the framework view that the name day resolves to inside each picker.
        if (hideDate) {
            fromDatePicker.datePicker.findViewById<View>(resources.getIdentifier("day", "", "android")).visibility = View.GONE
            toDatePicker.datePicker.findViewById<View>(resources.getIdentifier("day", "", "android")).visibility = View.GONE
        }

        dialogview.findViewById<LinearLayout>(R.id.fromDateLl).setOnClickListener {
            calendar.set(Calendar.YEAR, Integer.parseInt(
                fromDate.substring(
                    yearIdRange
                )
            ))
            calendar.set(Calendar.MONTH, Integer.parseInt(
                fromDate.substring(
                    monthIdRange
                )
            ) - 1)
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(
                fromDate.substring(
                    dayIdRange
                )
            ))
            fromDatePicker.show()
        }
        dialogview.findViewById<LinearLayout>(R.id.toDateLl).setOnClickListener {
            calendar.set(Calendar.YEAR, Integer.parseInt(
                toDate.substring(
                    yearIdRange
                )
            ))
            calendar.set(Calendar.MONTH, Integer.parseInt(
                toDate.substring(
                    monthIdRange
                )
            ) - 1)
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(
                toDate.substring(
                    dayIdRange
                )
            ))
            toDatePicker.show()
        }

        // The positive button passes the current strings, including any picker changes, and then
        // dismisses. The negative button only closes and never calls listener.
        builder.setTitle(R.string.filter_period)
            .setView(dialogview)
            .setPositiveButton(
                R.string.filter
            ) { _, _ ->
                listener.onDateRangeSelected(fromDate, toDate)
                dismiss()
            }
            .setNegativeButton(R.string.cancel, null)

        return builder.create()
    }

    // Stretches both dates over the month held by the calendar: first day for "from", last day for "to".
    private fun updateMonthRange(calendar: Calendar) {
        // Only the year comes from the stored string; the month is whatever the passed calendar
        // holds. fromDate is formatted before the year is replaced for toDate.
        calendar.set(Calendar.YEAR, Integer.parseInt(
            fromDate.substring(
                yearIdRange
            )
        ))
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        fromDate = dateFormat.format(calendar.time)
        dialogview.findViewById<TextView>(R.id.fromDateTv).text = fromDate.formatDateLong()
        calendar.set(Calendar.YEAR, Integer.parseInt(
            toDate.substring(
                yearIdRange
            )
        ))
        // The last day depends on the held month and toDate's year. For example, February gives 29
        // in a leap year and 28 otherwise.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        toDate = dateFormat.format(calendar.time)
        dialogview.findViewById<TextView>(R.id.toDateTv).text = toDate.formatDateLong()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
