/*
 * Builds a dialog for choosing all evaluators or a single evaluator for a report. Names arrive in
 * the evaluatorList argument and are wrapped as items behind a preselected all-evaluators entry,
 * then shown through EvaluatorSelectAdapter. Row clicks update selectedIndex and the selected
 * flags. The generate button passes the choice to listener and dismisses, so listener must be
 * assigned before that button is pressed.
 */
package app.kpi.evaluator.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R

internal class EvaluatorSelectDialog : DialogFragment() {
    val evaluatorItems = arrayListOf<EvaluatorItem>()
    lateinit var adapter: EvaluatorSelectAdapter
    lateinit var listener: ReportGenerateListener
    var selectedIndex = 0
    var evaluatorNames = arrayListOf<String>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).run {
            val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_evaluate_kpi_report, null)
            evaluatorNames = arguments?.getStringArrayList("evaluatorList")!!
            evaluatorNames.forEach { evaluatorItems.add(EvaluatorItem(it)) }
            // The entry is inserted at index 0 after the names are added, so evaluator i sits at
            // index i and selectedIndex 0 means all evaluators.
            evaluatorItems.add(0, EvaluatorItem(getString(R.string.all_evaluators), true))
            setTitle(R.string.create_report)
            setPositiveButton(R.string.generate) { _, _ ->
                if (selectedIndex == 0) listener.onAllEvaluatorsSelected() else listener.onEvaluatorSelected(evaluatorItems[selectedIndex].username)
                dismiss()
            }
            setNegativeButton(R.string.cancel, null)
            adapter = EvaluatorSelectAdapter(requireContext(), evaluatorItems,
                object : OnItemSelectListener {
                    override fun onPositionSelected(position: Int) {
                        selectedIndex = position
                        // Every flag is cleared first so only the tapped row stays checked, and
                        // then the whole list is redrawn.
                        evaluatorItems.forEach { it.selected = false }
                        evaluatorItems[position].selected = true
                        adapter.notifyDataSetChanged()
                    }
                })
            dialogView.findViewById<RecyclerView>(R.id.selectEvaluatorRv).apply {
                adapter = this@EvaluatorSelectDialog.adapter
            }
            setView(dialogView)
            create()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal class EvaluatorItem(val username: String, var selected: Boolean = false)
}
