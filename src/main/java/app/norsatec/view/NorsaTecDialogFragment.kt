/*
 * A dialog to create a KPI period or edit an existing one, holding a name and a start and end
 * date. Edit mode is chosen when the arguments carry a JSON NorsaTec under "norsaTec", which
 * prefills the fields. Tapping either date row opens a DatePickerDialog whose DateSetListener
 * writes into the shared calendar field and the matching TextView. Save validates the inputs,
 * shows the loading view and asks NorsaTecViewModel to add or update, converting the shown dates
 * back to ISO.
 */
package app.norsatec.view

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.kpi.callback.BooleanCallback
import app.kpi.period.viewmodel.NorsaTecViewModel
import unnamed.DialogResponseObserver
import app.network.api.convertDisplayDateToIso
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NorsaTecDialogFragment :DialogFragment() {

    private val viewModel: NorsaTecViewModel by viewModel()
    /**
     * Shared with DateSetListener, and replaced by a fresh instance each time a picker opens.
     */
    internal lateinit var calendar: Calendar
    private lateinit var norsaTecDialog: Dialog
    private lateinit var periodNameInput: XEditText
    private lateinit var fromDateView: TextView
    private lateinit var toDateView: TextView
    private lateinit var startPeriodLayout: LinearLayout
    private lateinit var endPeriodLayout: LinearLayout
    private lateinit var loadingView: View
    private var dateFormat: DateFormat? = null
    /**
     * Non-null only when an existing period was passed in; this choice between add and update is
     * checked again on save.
     */
    private var norsaTec: NorsaTec? = null
    private var norsaTecNo: String? = null
    @JvmField var isEditMode: Boolean = false
    @JvmField var listener: BooleanCallback? = null

    /**
     * Tells the two date rows apart by view id; any other id does nothing.
     */
    private val periodClickListener = object : View.OnClickListener{
        override fun onClick(view: View?) {
            if (view!!.id == R.id.endPeriodLl){
                showDatePicker(toDateView,"0")
            }else
                if (view.id == R.id.startPeriodLl)
                    showDatePicker(fromDateView,"1")
        }
    }

    private fun showDatePicker(view: TextView, dateKey : String){
        // A new Calendar means the picker always opens on today, not on the date already shown.
        calendar = Calendar.getInstance()
        DatePickerDialog(requireContext(), AlertDialog.THEME_HOLO_LIGHT
                , DateSetListener(this, dateKey, view)
            ,calendar.get(Calendar.YEAR)
            ,calendar.get(Calendar.MONTH)
            ,calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both LiveData objects are bound to the fragment's lifecycle, each with its own observer
        // index, 0 or 1.
        viewModel.indicatorsLazy.value.observe(this, DialogResponseObserver<Any>(0,this))
        viewModel.templatesLazy.value.observe(this, DialogResponseObserver<Any>(1,this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        // The parent is null because the AlertDialog supplies the container once setView is
        // called.
        val dialogView = inflater.inflate(R.layout.dialog_kpi_periode, null)

        periodNameInput = dialogView.findViewById(R.id.periodeNameXet)
        fromDateView = dialogView.findViewById(R.id.fromDateTv)
        toDateView = dialogView.findViewById(R.id.toDateTv)
        loadingView = dialogView.findViewById(R.id.loadingRl)
        startPeriodLayout = dialogView.findViewById(R.id.startPeriodLl)
        endPeriodLayout = dialogView.findViewById(R.id.endPeriodLl)

        // Without a serialized period the dialog creates a new one, otherwise it edits the given one
        if (arguments?.getString("norsaTec") == null) {
            val gson = Gson()
            // With no argument string, Gson.fromJson returns null here, so norsaTec stays null and
            // save takes the add path.
            norsaTec = gson.fromJson(arguments?.getString("norsaTec"), NorsaTec:: class.java)
            builder.setTitle(getString(R.string.new_periode))
        } else {
            val gson = Gson()
            norsaTec = gson.fromJson(arguments?.getString("norsaTec"), NorsaTec:: class.java)
            // Throws if the JSON has no norsaTecNo, so an edited period must carry one.
            norsaTecNo = norsaTec?.norsaTecNo!!
            builder.setTitle(getString(R.string.edit_period))
        }

        calendar = Calendar.getInstance()
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // A new period starts today by default, while the end date stays empty until picked.
        fromDateView.text =  formatDateLong(dateFormat!!.format(calendar.time))

        // Edit mode overwrites the defaults; fromDate and toDate must be present or this throws.
        norsaTec?.let {
            norsaTecNo = it.norsaTecNo!!
            periodNameInput.setTextEx(it.norsaTecName)
            fromDateView.text = formatDateLong(it.fromDate!!)
            toDateView.text = formatDateLong(it.toDate!!)
        }

        startPeriodLayout.setOnClickListener(periodClickListener)
        endPeriodLayout.setOnClickListener(periodClickListener)

        builder.setView(dialogView)
        // The null listener is replaced in the show listener below, so a failed validation does
        // not dismiss the dialog as a normal button click would.
        builder.setPositiveButton(getString(R.string.save),null)
        builder.setNegativeButton(R.string.cancel, null)

        norsaTecDialog = builder.create()
        norsaTecDialog!!.setOnShowListener {
            val positiveButton = (norsaTecDialog as AlertDialog)
                        .getButton(AlertDialog.BUTTON_POSITIVE)

            positiveButton.setOnClickListener {
                val periodName = periodNameInput.textTrimmed
                // Checks run in order, so only the first missing field is reported: name, then
                // start, then end.
                if (periodName.isBlank())
                    Toast.makeText(requireContext(),"Periode name is required", Toast.LENGTH_SHORT).show()
                else
                if (fromDateView.text.isBlank())
                    Toast.makeText(requireContext(),"Star" +
                            "t Periode is required", Toast.LENGTH_SHORT).show()
                else
                if (toDateView.text.isBlank()){
                    Toast.makeText(requireContext(),"End Periode is required", Toast.LENGTH_SHORT).show()
                }else{
                    loadingView.visibility = View.VISIBLE
                    // Both dates are converted from display format back to ISO before reaching the
                    // view model.
                    if (norsaTec == null)
                        viewModel.setNorsaTecToAdd(periodName,
                                fromDateView.text.toString().convertDisplayDateToIso(),
                                toDateView.text.toString().convertDisplayDateToIso())
                    else
                        viewModel.setNorsaTecToUpdate(norsaTecNo!!,
                                periodName,
                                fromDateView.text.toString().convertDisplayDateToIso(),
                                toDateView.text.toString().convertDisplayDateToIso())
                }
            }
        }
        return norsaTecDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
