/*
 * Bottom sheet where one KPI indicator is evaluated. It parses the indicator from the JSON
 * argument "selectedIndicator", fills the labels and value field, and registers
 * AutoGenerateObserver on the view model's items. The auto button shows the loading overlay and
 * asks the repository for a value, which the observer writes into the field. Save stores the
 * entered text, scores it through the view model, hands the item to the listener and closes the
 * sheet.
 */
package kpi.evaluate.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import app.network.api.formatDecimal
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiDetailItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class EvaluateKpiSheet : BottomSheetDialogFragment() {

    private val viewModel: KpiEvaluateViewModel by viewModel()
    /**
     * Must be assigned before save is tapped; otherwise the access throws inside the try and only
     * a toast appears.
     */
    lateinit var listener: OnKpiSavedListener
    private lateinit var kpiDetailItem: KpiDetailItem
    /**
     * Internal so AutoGenerateObserver can find the overlay and value field; assigned before the
     * observer is registered.
     */
    internal lateinit var dialogView: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialogView = inflater.inflate(R.layout.bottomsheet_evaluate_kpi, container, false)
        val gson = Gson()
        kpiDetailItem =
            gson.fromJson(arguments?.getString("selectedIndicator"), KpiDetailItem::class.java)

        // Tied to viewLifecycleOwner, so results stop arriving once the sheet's view is destroyed.
        viewModel.items.observe(viewLifecycleOwner, AutoGenerateObserver(this))

        dialogView.findViewById<TextView>(R.id.indicatorNameTv).text = kpiDetailItem.kpiIndicatorName
        dialogView.findViewById<TextView>(R.id.indicatorWeightTv).text = formatDecimal(kpiDetailItem.weight)
        dialogView.findViewById<TextView>(R.id.indicatorTargetTv).text= formatDecimal(kpiDetailItem.target)
        // An empty directlyProportional marks an inverse indicator labelled as tolerance; any
        // other value, null included, gets the target label.
        dialogView.findViewById<TextView>(R.id.indicatorTargetLabelTv).text = if (kpiDetailItem.directlyProportional == "") {
                getString(R.string.tolerance)
            } else {
                getText(R.string.target)
            }
        dialogView.findViewById<TextView>(R.id.indicatorMeasurementTv).text = kpiDetailItem.measurement
        dialogView.findViewById<EditText>(R.id.indicatorValueEt).setText(formatDecimal(kpiDetailItem.value))

        val getScoreAutoBt = dialogView.findViewById<Button>(R.id.getScoreAutoBt)
        getScoreAutoBt.setOnClickListener {
            val loadingLayout = dialogView.findViewById<FrameLayout>(R.id.evaluateKpiLoadingLayout)
            // Stays visible until AutoGenerateObserver receives the next change of items.
            loadingLayout.makeVisible()
            // Both identifiers must be present, since the !! assertions throw otherwise.
            viewModel.repository.loadAutoGenerateValue(kpiDetailItem.kpiNo!!, kpiDetailItem.kpiEmployeeDetailNo!!)
        }

        val evaluateIndicatorSaveTv = dialogView.findViewById<TextView>(R.id.evaluateIndicatorSaveTv)
        evaluateIndicatorSaveTv.setOnClickListener {
            // A blank or non-numeric entry makes scoring throw; the message is toasted and the
            // sheet stays open.
            try {
                // Stored before scoring because calculateScore reads the value from the item.
                kpiDetailItem.value =  dialogView.findViewById<EditText>(R.id.indicatorValueEt).text.toString()
                kpiDetailItem.score = viewModel.calculateScore(kpiDetailItem)

                listener.onKpiSaved(kpiDetailItem)
                dismiss()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        }

        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
