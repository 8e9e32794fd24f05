/*
 * Lets the user choose a start and end date with two date pickers and hands them back to the
 * calling screen as yyyy-MM-dd strings. The launching intent may pre-fill both dates through
 * FROM_DATE and TO_DATE. Each picker writes its date into fromDate or toDate and shows a readable
 * form in the matching label. Text watchers on both labels restyle the save button whenever a
 * label changes. Saving compares the two dates: if the end comes before the start, an error dialog
 * appears; otherwise the screen returns both strings with result code 10 and finishes.
 */
package co.evnero.bosscompany.module.history.filter

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity

import app.network.api.formatDateLong
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton

import kotlinx.android.synthetic.main.activity_clocking_date_filter.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ClockingDateFilterActivity : BaseActivity() {

    /**
     * Both hold yyyy-MM-dd text, assigned either from the launching extras or by the picker
     * listener; they are lateinit, so reading them in save before either has been assigned throws.
     */
    lateinit var fromDate : String
    lateinit var toDate: String
    /**
     * Replaced on every showDatePicker call and then changed in place by that picker's listener.
     */
    lateinit var calendar: Calendar

    private val clickListener = View.OnClickListener {

        when(it.id) {

            R.id.fromDateRl -> {
                // Status "1" routes the picked date into fromDate; any other status routes it into
                // toDate.
                showDatePicker(fromDateTv, "1")
            }

            R.id.toDateRl -> {
                showDatePicker(toDateTv, "0")
            }

            R.id.saveBt -> {

                val startDate = this.fromDate
                val endDate = this.toDate
                // Uses the same pattern the picker writes, so the stored strings parse back; a
                // malformed string makes parse throw instead of returning null.
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val one = format.parse(startDate)!!
                val two = format.parse(endDate)!!

                // Only the sign of this millisecond difference matters, and equal dates give 0 and
                // are accepted; for example, an end one day before the start gives -86,400,000, so
                // the dialog is shown.
                val diff = two.time - one.time
                val selisih = diff / (24 * 60 * 60 * 1000)

                if(diff < 0){
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle(getString(R.string.request_error))
                    builder.setMessage(R.string.diff_date_invalid)
                    builder.setCancelable(true)
                    builder.setPositiveButton(getString(R.string.close), null)
                    builder.create().show()
                } else {
                    val returnIntent = Intent()
                    returnIntent.putExtra("FROM_DATE", this.fromDate)
                    returnIntent.putExtra("TO_DATE", this.toDate)
                    // The caller recognises this result by its request code 10 and only rejects
                    // result code 0, so any nonzero code passes.
                    setResult(10, returnIntent)
                    finish()
                }

            }

        }

    }

    // status "1" picks the start date, "0" the end date
    private fun showDatePicker(tempValue : TextView, status : String)
    {
        // A fresh instance means the picker always opens on today rather than on the date chosen
        // before.
        calendar = Calendar.getInstance()
        val from = DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
            calendar.set(Calendar.YEAR, selectedYear)
            calendar.set(Calendar.MONTH, selectedMonth)
            calendar.set(Calendar.DAY_OF_MONTH, selectedDay)
            // The current time of day stays in the calendar, but this pattern drops it, so only
            // the chosen day is stored.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
            if (status == "1") {
                fromDate = date
            } else {
                toDate = date
            }
            tempValue.text = formatDateLong(date)
        }
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, from, year, month, day).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clocking_date_filter)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.let {
            it.title = getString(R.string.date_range)
            it.setDisplayHomeAsUpEnabled(true)
        }

        val intent = intent
        val extras = intent.extras
        // Pre-filling happens only when FROM_DATE is a nonempty string; TO_DATE is then required,
        // and the !! throws if it is absent.
        if (extras != null) {
            val dateValue = extras.getString("FROM_DATE")
            if(dateValue != null && dateValue.isNotEmpty()){
                fromDate = extras.getString("FROM_DATE")!!
                toDate = extras.getString("TO_DATE")!!
                // An empty date leaves the label blank, which the watcher treats as unset.
                fromDateTv.text = when {
                    fromDate.isNotEmpty() -> { formatDateLong(fromDate) }
                    else -> ""
                }
                toDateTv.text = when {
                    toDate.isNotEmpty() -> { formatDateLong(toDate) }
                    else -> ""
                }
            }
        }

        fromDateTv.addTextChangedListener(textWatcher)
        toDateTv.addTextChangedListener(textWatcher)

        fromDateRl.setOnClickListener(this.clickListener)
        toDateRl.setOnClickListener(this.clickListener)
        saveBt.setOnClickListener(this.clickListener)

    }

    /**
     * Each label change restyles save: disabled while either label is empty, enabled once both
     * hold text.
     */
    private val textWatcher : TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val fromDate = fromDateTv.text.isEmpty()
            val toDate = toDateTv.text.isEmpty()
            if (fromDate || toDate) {
                saveBt.styleDisabledButton()
            } else {
                saveBt.styleEnabledButton()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}

    }

    /**
     * Up behaves like back, so no result is set and the caller receives a cancelled result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
