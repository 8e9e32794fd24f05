/*
 * Shows a dialog with male and female radio buttons and hands the choice, "1" for male or "0" for
 * female, to [listener] when Save is tapped. onCreateDialog seeds selectedGender from the "isMale"
 * argument, the two GenderCheckListener instances rewrite it as the buttons change, and the Save
 * handler reads it. listener must be assigned before Save is tapped, or the lateinit access
 * throws.
 */
package app.crm.leadform

import android.app.Dialog
import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.callbacks.TextListener
import co.evnero.bosscompany.R
import kotlinx.android.synthetic.main.dialog_gender.view.*

class GenderDialogFragment :
    DialogFragment() {
    lateinit var listener: TextListener
    private lateinit var selectedGender: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.gender)
        // A missing "isMale" key gives "1". With no arguments at all the value is "", so neither
        // button starts checked.
        selectedGender = arguments?.getString("isMale", "1") ?: ""
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_gender, null)
        view.maleRb.isChecked = selectedGender == "1"
        view.femaleRb.isChecked = selectedGender == "0"
        view.maleRb.setOnCheckedChangeListener(GenderCheckListener(0, this))
        view.femaleRb.setOnCheckedChangeListener(GenderCheckListener(1, this))
        builder.setView(view)
        builder.setPositiveButton(R.string.save) { _, _ ->
            listener.onTextSelected(selectedGender)
        }
        builder.setNegativeButton(R.string.cancel, null)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Each listener writes a value that agrees with the other button, so when a switch fires both
    // listeners, either order ends the same: male unchecked gives "0", female unchecked gives "1".
    private class GenderCheckListener(
        private val index: Int,
        private val owner: GenderDialogFragment
    ) :
        CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            when (index) {
                0 -> owner.selectedGender = if (isChecked) "1" else "0"
                1 -> owner.selectedGender = if (isChecked) "0" else "1"
            }
        }
    }
}
