/*
 * Dialog that lets the user change a from/to date range and hands the result to a
 * DateRangeListener. It takes its starting dates from the "fromDate" and "toDate" arguments as
 * yyyy-MM-dd strings and shows them as formatted labels. Tapping a label opens that date's picker.
 * A picked date updates its calendar, the stored string and the label. The define button passes
 * both strings to the listener and closes the dialog. The caller must supply both arguments and
 * call setOnDateListener before the button is tapped.
 */
package app.cashflow.statistic.date

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.cashflow.report.dialog.DateRangeListener
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CashFlowSearchDateDialog : DialogFragment(){
    /**
     * This is lateinit, so tapping the define button before setOnDateListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: DateRangeListener

    fun setOnDateListener(listener: DateRangeListener) {
        this.listener = listener
    }
    /**
     * These hold the current selection in yyyy-MM-dd form. They are set from the arguments in
     * onCreateDialog and replaced whenever a picker reports a date.
     */
    lateinit var selectedFromDate: String
    lateinit var selectedToDate: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.define_the_period))
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_search_date, null)
        // Both arguments are required. If either key is missing, the !! operator throws a
        // NullPointerException.
        selectedFromDate = arguments?.getString("fromDate")!!
        selectedToDate = arguments?.getString("toDate")!!
        dialogView.findViewById<TextView>(R.id.fromDateTv)
            .setText(selectedFromDate.formatDateLong())
        dialogView.findViewById<TextView>(R.id.toDateTv)
            .setText(selectedToDate.formatDateLong())
        // Strings produced here use the same yyyy-MM-dd shape as the arguments. Locale.US keeps
        // the digits in ASCII.
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val fromCal = Calendar.getInstance()
        // The string is parsed by fixed positions: characters 0–3 give the year, 5–6 the month and
        // 8–9 the day. One is subtracted from the month because Calendar months start at zero, so
        // month "04" becomes 3.
        fromCal.set(selectedFromDate.substring(0..3).toInt(),
            selectedFromDate.substring(5..6).toInt() - 1,
            selectedFromDate.substring(8..9).toInt())
        val toCal = Calendar.getInstance()
        toCal.set(selectedToDate.substring(0..3).toInt(),
            selectedToDate.substring(5..6).toInt() - 1,
            selectedToDate.substring(8..9).toInt())
        // The picker reports a zero-based month, which matches Calendar.MONTH, so it is stored
        // unchanged before the date is reformatted and shown.
        val fromDate = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            fromCal.set(Calendar.YEAR, year)
            fromCal.set(Calendar.MONTH, monthOfYear)
            fromCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            selectedFromDate = df.format(fromCal.time)
            dialogView.findViewById<TextView>(R.id.fromDateTv)
                .setText(selectedFromDate.formatDateLong())
        }
        val toDate = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            toCal.set(Calendar.YEAR, year)
            toCal.set(Calendar.MONTH, monthOfYear)
            toCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            selectedToDate = df.format(toCal.time)
            dialogView.findViewById<TextView>(R.id.toDateTv)
                .setText(selectedToDate.formatDateLong())
        }
        // Each picker is built once per dialog creation and starts at its calendar's parsed date.
        val pickFromDateDialog = DatePickerDialog(requireContext(),
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            fromDate,
            fromCal.get(Calendar.YEAR),
            fromCal.get(Calendar.MONTH),
            fromCal.get(Calendar.DAY_OF_MONTH))
        val pickToDateDialog = DatePickerDialog(requireContext(),
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            toDate,
            toCal.get(Calendar.YEAR),
            toCal.get(Calendar.MONTH),
            toCal.get(Calendar.DAY_OF_MONTH))
        dialogView.findViewById<TextView>(R.id.fromDateTv)
            .setOnClickListener {
                pickFromDateDialog.show()
            }
        dialogView.findViewById<TextView>(R.id.toDateTv).setOnClickListener {
            pickToDateDialog.show()
        }
        dialogView.findViewById<Button>(R.id.definePeriodBt)
            .setOnClickListener {
                // The listener receives the strings as they stand when the button is tapped. The
                // dialog then closes.
                listener.onDateRangeSelected(selectedFromDate, selectedToDate)
                dismiss()
            }
        builder.setView(dialogView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
