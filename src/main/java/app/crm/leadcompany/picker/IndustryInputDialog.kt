/*
 * Shows an alert dialog with one text field for typing an industry name, prefilled from the
 * "selectedIndustry" argument when present. Save passes the trimmed text to the listener and
 * closes the dialog, while cancel closes it without calling the listener.
 */
package app.crm.leadcompany.picker

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import com.xw.repo.XEditText

class IndustryInputDialog : DialogFragment() {
    /**
     * Must be assigned before Save is pressed, since reading an uninitialized lateinit property
     * throws.
     */
    lateinit var listener: IndustryListener
    var selectedIndustry: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.industry)

        val viewInflated: View = requireActivity().layoutInflater
            .inflate(R.layout.dialog_input_industry, null)

        // Without arguments, or without this key, the field starts empty.
        selectedIndustry = arguments?.getString("selectedIndustry")
        if (selectedIndustry != null) {
            viewInflated.findViewById<XEditText>(R.id.industryFieldXet).setText(selectedIndustry)
        }
        builder.setView(viewInflated)

        // positive button
        builder.setPositiveButton(R.string.save) { _, _ ->
            val xet = viewInflated.findViewById<XEditText>(R.id.industryFieldXet)
            listener.onIndustrySelected(xet.textTrimmed)
            dismiss()
        }

        // negative button
        builder.setNegativeButton(R.string.cancel, null)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
