// Stand-in for the amount keypad dialog library the transaction screen opens (not served here):
// only the members the app calls. It asks for an amount and hands it to the host activity.
package lib.calculator.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.math.BigDecimal

class CalculatorSettings {
    @JvmField var enabled = false
}

class AmountCalculatorDialog : DialogFragment() {
    /** What the host gets: the entered amount, null when the field was left empty. */
    interface CalcDialogCallback {
        fun onValueEntered(requestCode: Int, value: BigDecimal?)
    }

    @JvmField val settings = CalculatorSettings()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val field = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            isEnabled = settings.enabled
        }
        return AlertDialog.Builder(requireContext())
            .setView(field)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                (activity as? CalcDialogCallback)?.onValueEntered(0, field.text.toString().toBigDecimalOrNull())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
