/*
 * Shows an alert dialog for creating or editing a KPI indicator. onCreateDialog inflates the form,
 * reads an optional JSON indicator from the arguments and wires a validating save button.
 * onActivityCreated then attaches observers to the view model and requests the auto-generate list.
 * The chosen auto-generate number lives in kpiAutoGenerateNo: AutoGenerateObserver restores it
 * into the spinner, AutoGenerateSelectionListener updates it, and the save handler sends it to the
 * repository.
 */
package app.kpi.indicator

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import kpi.select.viewmodel.KpiSelectViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiAutoGenerate
import co.evnero.bosscompany.data.response.KpiIndicator
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ResponseObserver

class KpiIndicatorDialog: DialogFragment() {
    private lateinit var kpiIndicatorDialog: Dialog
    private lateinit var indicatorNameXet: XEditText
    private lateinit var measurementXet: XEditText
    lateinit var targetKpiAutoGenereteSpinner: Spinner
    private var kpiIndicator: KpiIndicator? = null
    /**
     * Holds the selected auto-generate number; it is empty for a new indicator and is read by the
     * save handler.
     */
    var kpiAutoGenerateNo: String = ""
    private var kpiIndicatorNo: String = ""
    var autoGenerates: ArrayList<KpiAutoGenerate> = arrayListOf()

    private val viewModel by viewModel<KpiSelectViewModel>()
    lateinit var loadingRl: View

    /**
     * DialogFragment calls onCreateDialog before this method, so loadingRl is already assigned
     * when the overlay is shown here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.evaluators.observe(this, AutoGenerateObserver(this))

        viewModel.employees.observe(this, ResponseObserver<Any>(0, this))

        viewModel.periods.observe(this, ResponseObserver<Any>(1, this))

        loadingRl.visibility = View.VISIBLE
        viewModel.kpiRepository.loadAutoGenerates()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.new_indicator)

        val inflater = requireActivity().layoutInflater
        @SuppressLint("InflateParams")
        val kpiIndicatorView = inflater.inflate(R.layout.dialog_kpi_indicator, null)
        indicatorNameXet = kpiIndicatorView.findViewById(R.id.indicatorNameXet)
        measurementXet = kpiIndicatorView.findViewById(R.id.measurementXet)
        targetKpiAutoGenereteSpinner = kpiIndicatorView.findViewById(R.id.kpiAutoSpinner)
        loadingRl = kpiIndicatorView.findViewById(R.id.loadingRl)


        // With no JSON argument the dialog creates a new indicator; otherwise the parsed indicator
        // supplies kpiIndicatorNo and kpiAutoGenerateNo before the spinner list arrives.
        if (arguments?.getString("kpiIndicator") == null) {
            kpiIndicator = Gson().fromJson(arguments?.getString("kpiIndicator"), KpiIndicator::class.java)
            kpiAutoGenerateNo = ""
            builder.setTitle(getString(R.string.new_indicator))
        } else {
            kpiIndicator = Gson().fromJson(arguments?.getString("kpiIndicator"), KpiIndicator::class.java)
            kpiIndicatorNo = kpiIndicator!!.kpiIndicatorNo!!
            kpiAutoGenerateNo = kpiIndicator?.kpiAutoGenerateNo ?: ""
            builder.setTitle(getString(R.string.edit_indicator))
        }

        kpiIndicator?.let {
            indicatorNameXet.setTextEx(it.kpiIndicatorName)
            measurementXet.setTextEx(it.measurement)
        }

        builder.setView(kpiIndicatorView)

        // Both buttons get null listeners here; the positive button gets its real handler in the
        // show listener below.
        builder.setPositiveButton(R.string.save, null)
        builder.setNegativeButton(R.string.cancel, null)

        kpiIndicatorDialog = builder.create()
        // Setting the click listener on the shown button replaces AlertDialog's default
        // dismiss-on-click, so a failed check keeps the dialog open with the entered text.
        kpiIndicatorDialog.setOnShowListener { _ ->
            val button = (kpiIndicatorDialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener(View.OnClickListener {

                val name = indicatorNameXet.textTrimmed
                if (name.isBlank()) {
                    Toast.makeText(requireContext(), "Indicator name is required", Toast.LENGTH_SHORT)
                        .show();
                    return@OnClickListener
                }

                val measurement = measurementXet.textTrimmed
                if (measurement.isBlank()) {
                    Toast.makeText(requireContext(), "Measurement name is required", Toast.LENGTH_SHORT)
                        .show();
                    return@OnClickListener
                }

                loadingRl.visibility = View.VISIBLE

                // A parsed indicator means editing, so the stored kpiIndicatorNo goes to the
                // update call; otherwise a create call is made. The dialog stays open in both
                // cases.
                if (kpiIndicator == null) {
                    // call the network function for new
                    viewModel.kpiRepository.createKpiIndicator(name, measurement, kpiAutoGenerateNo)
                } else {
                    // call the network function for edit
                    viewModel.kpiRepository.updateKpiIndicator(kpiIndicatorNo, name, measurement, kpiAutoGenerateNo)
                }
            })
        }
        return kpiIndicatorDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
