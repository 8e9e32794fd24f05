/*
 * Shows a dialog where the user chooses between period and category cash-flow statistics, then
 * opens the matching screen. The Apply button reads the radio state only when it is tapped.
 */
package app.cashflow.statistic

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.cashflow.statistic.category.CashFlowCategoryStatisticActivity
import co.evnero.bosscompany.module.cashflow.statistic.period.CashFlowPeriodStatisticActivity

class CashFlowSelectStatisticDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(getString(R.string.select_statistic))
        // The layout is inflated without a parent, and the AlertDialog then hosts it through
        // setView below.
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_select_statistic, null)
        dialogView.findViewById<Button>(R.id.selectStatisticCancelBt)
            .setOnClickListener {
                dismiss()
            }
        dialogView.findViewById<Button>(R.id.selectStatisticApplyBt)
            .setOnClickListener {
                // The period screen opens only if this radio is checked. Any other state opens the
                // category screen, including when no radio is checked.
                val periodRadio = dialogView.findViewById<RadioButton>(R.id.selectStatisticPeriodRadio)
                if (periodRadio.isChecked) {
                    startActivity(
                        Intent(requireContext(), CashFlowPeriodStatisticActivity::class.java)
                    )
                } else {
                    startActivity(
                        Intent(requireContext(), CashFlowCategoryStatisticActivity::class.java)
                    )
                }
                // The dialog closes after the chosen screen has been started, so a single tap does
                // both.
                dismiss()
            }
        builder.setView(dialogView)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
