/*
 * Shows a dialog with two tappable date rows that open date pickers and report the chosen range
 * when Filter is pressed. The range comes in through the fromDate and toDate arguments.
 * onCreateDialog parses them into one shared Calendar to seed two DatePickerDialogs, whose
 * set-listeners rewrite the strings and labels. Nothing is reported until the positive button
 * calls listener.onDateRangeSelected with the current strings and dismisses; Cancel reports
 * nothing.
 */
package app.crm.chart

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import co.evnero.bosscompany.R

import app.core.ui.FavoritesConfig
import app.network.api.formatDateLong

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateFilterDialog: DialogFragment() {

    /**
     * The caller must assign this before Filter is pressed; an unset lateinit throws at that
     * point.
     */
    lateinit var listener: DateRangeListener
    private lateinit var dialogView: View
    /**
     * Holds the current range; the picker listeners rewrite these strings and the Filter button
     * reads them.
     */
    private lateinit var fromDate: String
    private lateinit var toDate: String

    /**
     * One Calendar shared by both set-listeners and both seeding blocks; each of these sets year,
     * month and day before reading, so no field carries over from the other date.
     */
    private lateinit var calendar: Calendar
    private lateinit var dateFormat: DateFormat
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog

    /**
     * When true, the day spinner is hidden in both pickers, so the user picks only a year and a
     * month.
     */
    private var hideDate: Boolean = false

    private lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    private lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener

    private fun updateDates(calendar: Calendar) {
        calendar.set(Calendar.YEAR, fromDate.substring(
            FavoritesConfig.yearRange).toInt())
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(
            Calendar.DAY_OF_MONTH))
        fromDate = dateFormat.format(calendar.time)
        dialogView.findViewById<TextView>(R.id.fromDateTv)
            .text = formatDateLong(fromDate)
        calendar.set(Calendar.YEAR, toDate.substring(
            FavoritesConfig.yearRange).toInt())
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(
            Calendar.DAY_OF_MONTH))
        toDate = dateFormat.format(calendar.time)
        dialogView.findViewById<TextView>(R.id.toDateTv)
            .text = formatDateLong(toDate)
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val building = AlertDialog.Builder(requireContext())

        // get arguments
        fromDate = arguments?.getString("fromDate")!!
        toDate = arguments?.getString("toDate")!!
        hideDate = arguments?.getBoolean("hideDate", false) ?: false

        // inflate custom view
        val inflater = requireActivity().layoutInflater
        // Inflated without a parent because AlertDialog attaches it through setView, which is why
        // the InflateParams lint warning is suppressed.
        dialogView = inflater.inflate(R.layout.dialog_date_filter,
            null)

        // format date
        calendar = Calendar.getInstance()
        // Locale.US keeps the digits ASCII, so the stored text stays parseable by the substring
        // ranges below.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        dialogView.findViewById<TextView>(R.id.fromDateTv)
            .text = formatDateLong(fromDate)
        dialogView.findViewById<TextView>(R.id.toDateTv)
            .text = formatDateLong(toDate)

        // set date handler
        fromDateSetListener = DatePickerDialog.OnDateSetListener {
                _, year, month, day ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            fromDate = dateFormat.format(calendar.time)
            dialogView.findViewById<TextView>(R.id.fromDateTv)
                .text = formatDateLong(fromDate)
        }
        toDateSetListener = DatePickerDialog.OnDateSetListener {
                _, year, month, day ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            toDate = dateFormat.format(calendar.time)
            dialogView.findViewById<TextView>(R.id.toDateTv)
                .text = formatDateLong(toDate)
        }

        // date picker for from date
        calendar.set(Calendar.YEAR,
            fromDate.substring(FavoritesConfig.yearRange).toInt())
        // Converts the one-based month text to Calendar's zero-based month, for example 03 becomes
        // 2.
        calendar.set(Calendar.MONTH,
            fromDate.substring(FavoritesConfig.monthRange).toInt() - 1)
        calendar.set(Calendar.DAY_OF_MONTH,
            fromDate.substring(FavoritesConfig.dayRange).toInt())
        fromDatePicker =
            DatePickerDialog(
                requireContext(),
                3,
                fromDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        // date picker for to date
        calendar.set(Calendar.YEAR,
            toDate.substring(FavoritesConfig.yearRange).toInt())
        calendar.set(Calendar.MONTH,
            toDate.substring(FavoritesConfig.monthRange).toInt() - 1)
        calendar.set(Calendar.DAY_OF_MONTH,
            toDate.substring(FavoritesConfig.dayRange).toInt())
        toDatePicker =
            DatePickerDialog(
                requireContext(),
                3,
                toDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

        // Looks up the framework's internal view id named day inside each picker and hides that
        // view.
        if (hideDate) {
            // hide day from the date picker
            fromDatePicker.datePicker.findViewById<View>(
                resources.getIdentifier("day",
                    "id",
                    "android")
            ).visibility = View.GONE
            toDatePicker.datePicker.findViewById<View>(
                resources.getIdentifier("day",
                    "id",
                    "android")
            ).visibility = View.GONE
        }

        // set from date pick click handler
        dialogView.findViewById<LinearLayout>(R.id.fromDateLl)
            .setOnClickListener { fromDatePicker.show() }
        // set to date pick click handler
        dialogView.findViewById<LinearLayout>(R.id.toDateLl)
            .setOnClickListener { toDatePicker.show() }

        // Tapping a row only opens its picker; a pick changes the strings and labels, but the
        // listener hears of them only through Filter below.
        building.setView(dialogView)
        building.setPositiveButton(R.string.filter) { _: DialogInterface?, _: Int ->
            listener.onDateRangeSelected(fromDate, toDate)
            dismiss()
        }
        // A null handler just closes the dialog, so Cancel never calls the listener.
        building.setNegativeButton(R.string.cancel, null)
        return building.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
