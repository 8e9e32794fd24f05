/*
 * Shows a dialog where the user picks a new status for a lead, a status date and an optional
 * remark, then sends them through LeadStatusViewModel.changeLeadStatus. The lead arrives as JSON
 * in the "leadDetails" argument. onCreateDialog parses it, binds the views and wires the date
 * picker. onActivityCreated, which runs later, fills the spinner and preselects the lead's current
 * status. The shared field leadStatusNo tracks the chosen status, and the save button will not
 * submit while it still equals the original. The result arrives on leadDeleteStatus, where
 * ChangeStatusObserver hides loadingRl, then shows an error or notifies callback and dismisses.
 */
package crm.leadstatus

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson
import com.xw.repo.XEditText
import crm.leadstatus.viewmodel.LeadStatusViewModel
import app.network.api.convertDisplayDateToIso
import app.network.api.formatDateLong
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ChangeStatusDialog : DialogFragment() {


    private val viewModel: LeadStatusViewModel by viewModel()

    /**
     * Set by the host; ChangeStatusObserver calls it only when the save succeeds.
     */
    var callback : ChangeStatusCallback? = null

    lateinit var changeStatusDialog : Dialog
    private lateinit var leadStatusSpinner : Spinner
    lateinit var loadingRl : View
    private lateinit var changeStatusDateTv : TextView
    private lateinit var changeStatusRemarkXet : XEditText

    private lateinit var leadDetails : Leads
    /**
     * Starts as the lead's own status in onCreateDialog and is overwritten by spinner selections;
     * the save handler compares it with leadDetails.leadStatusNo.
     */
    lateinit var leadStatusNo : String

    private lateinit var calendar: Calendar
    private lateinit var datePickerDialog: DatePickerDialog
    private lateinit var dateSetListener: OnDateSetListener
    private lateinit var dateFormat: DateFormat

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Relies on leadStatusSpinner having been bound in onCreateDialog, which the fragment runs
        // before this callback.
        val statusListAdapter = LeadStatusAdapter(requireContext(),android.R.layout.simple_spinner_item,viewModel.getLeadStatusList())
        statusListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        leadStatusSpinner.adapter = statusListAdapter

        // Preselection happens before the selection listener is attached; if several entries share
        // the number, the last match is the one left selected.
        viewModel.getLeadStatusList().forEachIndexed { index, leadStatus ->
            if (leadStatus.leadStatusNo == leadStatusNo){
                leadStatusSpinner.setSelection(index)
            }
        }

        leadStatusSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Reads the adapter's own list so the index matches what the spinner shows; the !!
                // throws if that slot holds null.
                val selectedStatus = statusListAdapter.leadStatuses[position]!!
                leadStatusNo = selectedStatus.leadStatusNo
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }

        // Observed with the fragment itself as lifecycle owner, not its view.
        viewModel.leadDeleteStatus.observe(this, ChangeStatusObserver(this))
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireContext()).apply {
            setTitle(R.string.change_status)
            // The argument must hold a serialized Leads whose leadStatusNo is non-null, otherwise
            // the !! on the next lines throws.
            val lead: Leads = Gson().fromJson(arguments?.getString("leadDetails"),Leads::class.java)
            leadDetails = lead
            leadStatusNo = lead.leadStatusNo!!

            // A null root is fine here because the dialog supplies the parent through setView.
            val view = requireActivity().layoutInflater.inflate(R.layout.dialog_lead_change_status,null)
            with(view){
                leadStatusSpinner = findViewById<Spinner>(R.id.leadStatusSpinner)!!
                changeStatusDateTv = findViewById<TextView>(R.id.changeStatusDateTv)!!
                changeStatusRemarkXet = findViewById<XEditText>(R.id.changeStatusRemarkXet)!!
                loadingRl = findViewById<View>(R.id.loadingRl)!!
            }

            //Date Picker
            calendar = Calendar.getInstance()
            // The date is kept as yyyy-MM-dd in US locale and shown through formatDateLong; at
            // save time convertDisplayDateToIso is applied to the shown text.
            dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            changeStatusDateTv.text = dateFormat.format(calendar.time).formatDateLong()

            // The picker's zero-based month matches Calendar.MONTH, so it is stored as given.
            dateSetListener = OnDateSetListener { _, year, month, day ->
                calendar.set(Calendar.YEAR,year)
                calendar.set(Calendar.MONTH,month)
                calendar.set(Calendar.DAY_OF_MONTH,day)
                changeStatusDateTv.text = dateFormat.format(calendar.time).formatDateLong()
            }

            // Created once with today's date from calendar; the picker keeps its own state for
            // later openings.
            datePickerDialog = DatePickerDialog(
                requireContext(),
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )

            changeStatusDateTv.setOnClickListener{
                datePickerDialog.show()
            }

            setView(view)
            // A null listener here would still let the default handler dismiss the dialog, so the
            // real handler is attached in onShow, keeping the dialog open on an unchanged status
            // and while the request runs.
            setPositiveButton(R.string.save,null)
            setNegativeButton(R.string.cancel,null)
        }

        changeStatusDialog = builder.create()


        changeStatusDialog.setOnShowListener(object : DialogInterface.OnShowListener{
            override fun onShow(p0: DialogInterface?) {
                // getButton only returns the button once the dialog has been shown, hence this
                // listener.
                val btnUpdate = (changeStatusDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

                btnUpdate.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        // Unchanged status: show a warning and send no request.
                        if (leadStatusNo == leadDetails.leadStatusNo){
                            Toast.makeText(requireContext(),R.string.you_havent_changed_the_status, Toast.LENGTH_SHORT).show()
                            return
                        }
                        // Stays visible until ChangeStatusObserver hides it when a result arrives.
                        loadingRl.visibility = View.VISIBLE
                        viewModel.changeLeadStatus(
                            leadNo = leadDetails.leadNo!!,
                            leadStatusNo = leadStatusNo,
                            statusDate = changeStatusDateTv.text.toString().convertDisplayDateToIso(),
                            description = if (changeStatusRemarkXet.textTrimmed.isNotEmpty()) changeStatusRemarkXet.textTrimmed else null
                        )
                    }
                })
            }
        })


        return changeStatusDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
