/*
 * Lets the user turn a lead date-range filter on or off and pick its start and end dates. The
 * dates arrive from the launching Intent as yyyy-MM-dd strings. They set the switch's starting
 * state and seed two DatePickerDialogs that share one Calendar. Picking, switch changes and
 * confirmation go to listener objects constructed with this activity. The pickers use index 0 for
 * the start date and 1 for the end date. setDateFieldsEnabled keeps the date rows' text, tint and
 * clickability in step with the switch.
 */
package co.evnero.bosscompany.module.crm.leadlist.filter

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.network.api.formatDateLong
import app.crm.leadlist.filter.LeadDateConfirmClickListener
import app.crm.leadlist.filter.LeadDateSwitchListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_filter_lead_date.*
import unnamed.DatePickerClickListener5
import unnamed.FilterDateSetListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FilterLeadDateActivity : BaseActivity() {

    /**
     * Shared by both pickers, so the from values are read out before the to date overwrites it.
     */
    lateinit var calendar: Calendar
    lateinit var dateFormat: DateFormat

    @JvmField var fromDate: String? = null
    @JvmField var toDate: String? = null

    lateinit var fromDatePicker: DatePickerDialog
    lateinit var fromDateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var toDatePicker: DatePickerDialog
    lateinit var toDateSetListener: DatePickerDialog.OnDateSetListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_lead_date)

        fromDate = intent.getStringExtra("fromDate")
        toDate = intent.getStringExtra("toDate")

        setSupportActionBar(toolbarFilterTb)
        supportActionBar!!.apply {
            title = getString(R.string.date_range)
            setDisplayHomeAsUpEnabled(true)
        }

        calendar = Calendar.getInstance()
        // Locale.US keeps the pattern's digits ASCII regardless of the device locale.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The switch starts checked only when both dates came in the Intent.
        toolbarSwitch.isChecked = (fromDate != null && toDate != null)
        setDateFieldsEnabled(toolbarSwitch.isChecked)

        // The first argument tells the shared listener class which date it sets: 0 for from, 1 for
        // to.
        fromDateSetListener = FilterDateSetListener(0, this)
        toDateSetListener = FilterDateSetListener(1, this)
        // Dates are stored as yyyy-MM-dd
        if (fromDate != null) {
            // Fixed offsets in yyyy-MM-dd: chars 0–3 give the year, 5–6 the month and 8–9 the day;
            // Calendar months are zero-based, so "03" becomes MONTH 2.
            calendar.set(Calendar.YEAR, fromDate!!.substring(0, 4).toInt())
            calendar.set(Calendar.MONTH, fromDate!!.substring(5, 7).toInt() - 1)
            calendar.set(Calendar.DAY_OF_MONTH, fromDate!!.substring(8, 10).toInt())
        }
        // With no fromDate, the calendar still holds the current date, so the picker opens on
        // today.
        val fromDateYear = calendar.get(Calendar.YEAR)
        val fromDateMonth = calendar.get(Calendar.MONTH)
        val fromDateDay = calendar.get(Calendar.DATE)
        fromDatePicker = DatePickerDialog(
            this,
            DatePickerDialog.THEME_HOLO_LIGHT,
            fromDateSetListener,
            fromDateYear,
            fromDateMonth,
            fromDateDay
        )

        // If only fromDate was given, the calendar keeps it, and the to picker opens on the from
        // date.
        if (toDate != null) {
            calendar.set(Calendar.YEAR, toDate!!.substring(0, 4).toInt())
            calendar.set(Calendar.MONTH, toDate!!.substring(5, 7).toInt() - 1)
            calendar.set(Calendar.DAY_OF_MONTH, toDate!!.substring(8, 10).toInt())
        }

        val toDateYear = calendar.get(Calendar.YEAR)
        val toDateMonth = calendar.get(Calendar.MONTH)
        val toDateDay = calendar.get(Calendar.DATE)
        toDatePicker = DatePickerDialog(
            this,
            DatePickerDialog.THEME_HOLO_LIGHT,
            toDateSetListener,
            toDateYear,
            toDateMonth,
            toDateDay
        )


        // Each row opens its picker through the same listener class, told apart by the index.
        filterFromDateRl.setOnClickListener(DatePickerClickListener5(0, this))

        filterToDateRl.setOnClickListener(DatePickerClickListener5(1, this))

        toolbarSwitch.setOnCheckedChangeListener(LeadDateSwitchListener(this))

        activateFilterBt.setOnClickListener(LeadDateConfirmClickListener(this))

        toolbarSwitch.isChecked = (fromDate != null && toDate != null)
    }

    /**
     * When enabled, it shows each stored date formatted, or "-" if the date is null or blank. When
     * disabled, it shows "-" for both, tints the icons gray and makes the rows unclickable, but
     * fromDate and toDate keep their values.
     */
    fun setDateFieldsEnabled(enabled: Boolean) {
        if (enabled) {
            filterFromDateTv.text = if (fromDate.isNullOrBlank()) "-" else formatDateLong(fromDate!!)
            filterToDateTv.text = if (toDate.isNullOrBlank()) "-" else formatDateLong(toDate!!)

            filterFromDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            filterToDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            filterFromDateRl.isEnabled = true
            filterToDateRl.isEnabled = true
        } else {
            filterFromDateTv.text = "-"
            filterToDateTv.text = "-"

            filterFromDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGray))
            filterToDateIv.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorGray))
            filterFromDateRl.isEnabled = false
            filterToDateRl.isEnabled = false
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes without setting a result, so the caller's date branch is not reached.
        finish()
        return super.onSupportNavigateUp()
    }


}
