/*
 * Builds the lead handover dialog, where a user picks a target employee, a handover date and a
 * remark and submits them through HandoverDetailViewModel. Views, the calendar, the date format
 * and employeeNo sit in public fields so the separate listener and observer classes can read and
 * write them. The employees observer fills the spinner, EmployeeSelectedListener sets employeeNo,
 * HandoverDateSetListener updates the date, and HandoverResultObserver closes the dialog.
 * onCreateDialog must run first because it sets every lateinit field those classes use.
 * onActivityCreated then attaches the observers.
 */
package app.lead.history

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.convertDisplayDateToIso
import app.network.api.formatDateLong
import app.lead.history.model.HandoverDetailViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HandoverDialogFragment : DialogFragment() {
    private val viewModel by viewModel<HandoverDetailViewModel>()

    lateinit var handoverDialog: Dialog
    private lateinit var employeeNameTv: TextView
    lateinit var targetEmpSpinner: Spinner
    lateinit var handoverDateTv: TextView
    private lateinit var handoverRemarkXet: XEditText
    lateinit var loadingRl: View

    private lateinit var leadDetails: Leads
    internal var callback: Callback? = null

    /**
     * Starts as the lead's current owner, so Save does nothing until another employee is selected.
     */
    lateinit var employeeNo: String
    var employees = ArrayList<Employee>()

    lateinit var calendar: Calendar
    lateinit var datePickerDialog: DatePickerDialog
    private lateinit var dateSetListener: DatePickerDialog.OnDateSetListener
    lateinit var dateFormat: DateFormat

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.handover)

        // The lead arrives as JSON under the "leadDetails" argument; the !! calls throw if it has
        // no employee number or lead number.
        leadDetails = Gson().fromJson(arguments?.getString("leadDetails"), Leads::class.java)
        employeeNo = leadDetails.employeeNo!!
        val layoutDialogView =
            requireActivity().layoutInflater.inflate(R.layout.dialog_lead_handover, null)

        employeeNameTv = layoutDialogView.findViewById(R.id.employeeNameTv)
        targetEmpSpinner = layoutDialogView.findViewById(R.id.targetEmpSpinner)
        handoverDateTv = layoutDialogView.findViewById(R.id.handoverDateTv)
        handoverRemarkXet = layoutDialogView.findViewById(R.id.handoverRemarkXet)
        loadingRl = layoutDialogView.findViewById(R.id.loadingRl)

        employeeNameTv.text = leadDetails.employeeName

        // The calendar starts at the current time, so both the date text and the picker open on
        // today.
        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        handoverDateTv.text = formatDateLong(dateFormat.format(calendar.time))


        dateSetListener = HandoverDateSetListener(this)

        datePickerDialog = DatePickerDialog(
            requireContext(),
            android.app.AlertDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            // set DatePickerDialog to point to today's date when it loads up
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        handoverDateTv.setOnClickListener(ShowDatePickerListener(this))

        builder.setView(layoutDialogView)
        // The listener is null here and replaced in the show listener, so AlertDialog does not
        // close itself on Save; the dialog stays open on invalid input and while the request runs.
        builder.setPositiveButton(R.string.save, null)

        builder.setNegativeButton(R.string.cancel, null)
        handoverDialog = builder.create()

        handoverDialog.setOnShowListener {
            val buttonSave = (handoverDialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            buttonSave.setOnClickListener {
                // Example: for a lead owned by "E1", Save is ignored while employeeNo is "E1",
                // empty or the placeholder "-1", and it sends only after another employee is
                // picked.
                if (employeeNo != leadDetails.employeeNo && employeeNo != "" && employeeNo != "-1") {
                    loadingRl.visibility = View.VISIBLE

                    viewModel.handoverData(
                        leadNo = leadDetails.leadNo!!,
                        employeeNo = employeeNo,
                        handoverDate = convertDisplayDateToIso(handoverDateTv.text.toString()),
                        remark = if (handoverRemarkXet.textTrimmed.isEmpty()) null else handoverRemarkXet.textTrimmed
                    )
                }
            }
        }

        return handoverDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.leadDetails.observe(this,
            HandoverEmployeesObserver(this)
        )

        viewModel.handoverData.observe(this,
            HandoverResultObserver(this)
        )

        // The overlay stays visible until HandoverEmployeesObserver hides it on the first
        // leadDetails value.
        loadingRl.visibility = View.VISIBLE

        viewModel.clearLeadSelection()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
