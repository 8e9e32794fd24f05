/*
 * Shows an alert dialog that either creates a deal on a lead or edits an existing deal, depending
 * on which JSON argument is present. onCreateDialog finds the views, fills them in edit mode and
 * builds one DatePickerDialog, whose date listener writes back into the shared calendar and date
 * text. On Save, the name and amount are checked, the loading overlay is shown, and the
 * repository's add or update call is made with the displayed date converted back to ISO form. The
 * date listeners reach into this fragment's public fields, so onCreateDialog must assign those
 * fields before any tap.
 */
package app.crm.leaddeals.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.listener.DealsPresenter
import app.crm.leaddeals.ui.vm.LeadViewModel
import app.network.api.convertDisplayDateToIso
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.LeadDeals
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import unnamed.ResponseDialogObserver

class ManageDealsDialogFragment : DialogFragment() {
    private val viewModel by viewModel<LeadViewModel>()

    lateinit var dealDateTv: TextView
    private lateinit var dealAmountXet: XEditText
    private lateinit var dealNameXet: XEditText
    private lateinit var dealRemarksXet: XEditText
    lateinit var loadingRl: View

    /**
     * datePickerDialog, dateFormat and calendar are shared with DealDateClickListener and
     * DealDateSetListener, and they are assigned only in onCreateDialog.
     */
    lateinit var datePickerDialog: DatePickerDialog
    lateinit var dateFormat: DateFormat
    lateinit var calendar: Calendar
    private lateinit var dateSetListener: DatePickerDialog.OnDateSetListener

    private var leadDeals: LeadDeals? = null
    private var lead: Leads? = null
    var presenter: DealsPresenter? = null

    /**
     * Kept as a field so the show listener can cast it to AlertDialog and reach its buttons.
     */
    lateinit var dealsDialog: Dialog

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both LiveData streams are observed with this fragment as lifecycle owner, each through a
        // ResponseDialogObserver built with a different integer and this dialog.
        viewModel.leadList.observe(this, ResponseDialogObserver<Any>(0, this))
        viewModel.leadStatus.observe(this, ResponseDialogObserver<Any>(1, this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_manage_lead_deals, null)

        dealNameXet = dialogView.findViewById<XEditText>(R.id.dealsNameXet)!!
        dealDateTv = dialogView.findViewById<TextView>(R.id.dealsDateTv)!!
        dealAmountXet = dialogView.findViewById<XEditText>(R.id.dealsAmountXet)!!
        dealRemarksXet = dialogView.findViewById<XEditText>(R.id.dealsRemarksXet)!!
        loadingRl = dialogView.findViewById<View>(R.id.loadingRl)!!

        val gson = Gson()
        val json = arguments?.getString("leadDeals")

        // Edit mode needs a leadDeals argument. Without it, the fragment is in create mode and
        // reads the lead from leadDetails, which Save later needs through lead!!.leadNo!!.
        if (json == null) {
            val jsonLead = arguments?.getString("leadDetails")
            lead = gson.fromJson(jsonLead, Leads::class.java)

            alertDialogBuilder.setTitle(R.string.new_deal)
        } else {
            leadDeals = gson.fromJson(json, LeadDeals::class.java)
            alertDialogBuilder.setTitle(R.string.edit_deal)
        }

        calendar = Calendar.getInstance()
        // Locale.US keeps the yyyy-MM-dd output in ASCII digits whatever the device locale, and
        // that string is what formatDateLong receives.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        if (leadDeals == null) {
            dealDateTv.text = dateFormat.format(calendar.time).formatDateLong()
        } else {
            with(leadDeals!!) {
                dealNameXet.setTextEx(dealName)
                // The calendar stays at the current date here, so the picker opens on today even
                // when an existing deal date is shown.
                dealDateTv.text = dealDate!!.formatDateLong()
                // A null dealAmount becomes the text "null", which the BigDecimal parse below
                // rejects with NumberFormatException.
                val dealsAmount = dealAmount?.let { BigDecimal(it) }.toString()

                // Format the amount in the company's currency, IDR if none is set
                val company = Gson().fromJson(
                    requireContext().getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", 0)
                        .getString("dataCompany", null),
                    Company::class.java
                )
                val number = BigDecimal(dealsAmount)
                val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
                // Rounds to two decimals without grouping and with a dot separator, e.g. 1234.5678
                // shows as "1234.57", so the text parses back as a number on save.
                formatter.maximumFractionDigits = 2
                formatter.isGroupingUsed = false
                formatter.currency = Currency.getInstance(
                    if (company.currencyID.isNullOrEmpty()) "IDR" else company.currencyID
                )
                dealAmountXet.setTextEx(formatter.format(number))

                dealRemarksXet.setTextEx(if(remarks.isNullOrBlank()) "" else remarks)
            }
        }

        dateSetListener = DealDateSetListener(this)
        // Built once with the calendar's date at this point; later picks update the calendar and
        // the date text through DealDateSetListener.
        datePickerDialog = DatePickerDialog(
            requireContext(),
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        dealDateTv.setOnClickListener(DealDateClickListener(this))

        with(alertDialogBuilder) {
            setView(dialogView)
            // Null listeners here, with the real one attached in the show listener, keep the
            // dialog open when validation fails, since builder-set buttons dismiss on any click.
            setPositiveButton(R.string.save, null)
            setNegativeButton(R.string.cancel, null)
        }

        dealsDialog = alertDialogBuilder.create()
        // getButton returns the button only after the dialog is shown, which is why the save
        // handler is attached here.
        dealsDialog.setOnShowListener {
            with(dealsDialog as AlertDialog) {
                getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {

                    val name = dealNameXet.textTrimmed
                    if (name.isBlank()) {
                        Toast.makeText(requireContext(), R.string.deal_name_is_required, Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    try {
                        val amount = dealAmountXet.textTrimmed
                        // The amount must parse and be above zero. Text such as "0" or "-5" takes
                        // this branch, while text such as "1,234" throws in toBigDecimal and lands
                        // in the catch below.
                        if (amount.isBlank() || amount.toBigDecimal() <= BigDecimal.valueOf(0)) {
                            Toast.makeText(requireContext(), R.string.deal_amount_is_required, Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), R.string.deal_amount_is_required, Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                        return@setOnClickListener
                    }

                    loadingRl.visibility = View.VISIBLE
                    // Whether a deal was parsed from the arguments decides between create and
                    // update. Blank remarks are sent as null, and the displayed date is converted
                    // back through convertDisplayDateToIso.
                    if (leadDeals == null) {
                        viewModel.repository.addLeadDeal(
                            lead!!.leadNo!!, dealNameXet.textTrimmed, dealDateTv.text.toString().convertDisplayDateToIso(), dealAmountXet.textTrimmed, if(dealRemarksXet.textTrimmed.isBlank()) null else dealRemarksXet.textTrimmed)
                    } else {
                        // Update needs the deal's leadNo and dealNo, and either one being null
                        // throws from the !! operators.
                        viewModel.repository.updateLeadDeal(
                            leadDeals!!.leadNo!!, leadDeals!!.dealNo!!, dealNameXet.textTrimmed, dealDateTv.text.toString().convertDisplayDateToIso(), dealAmountXet.textTrimmed, if(dealRemarksXet.textTrimmed.isBlank()) null else dealRemarksXet.textTrimmed)
                    }

                }
            }
        }

        return dealsDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
