/*
 * Alert dialog that asks for one line of text, titled by the fragment's tag and optionally
 * prefilled from the inputValue argument. A watcher keeps saveBt enabled only while the trimmed
 * text is non-empty. Pressing save reports the trimmed text to the listener given through
 * setListener, but only when it differs from the starting value.
 */
package app.ui.filter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.app.Dialog
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import app.network.api.disabledButton
import app.network.api.enabledButton
import co.evnero.bosscompany.R
import com.xw.repo.XEditText

class InputDialog : androidx.fragment.app.DialogFragment() {

    private var initialValue: String = ""

    fun setListener(inputDialogListener: InputDialogListener) {
        listener = inputDialogListener
    }

    /**
     * Must be set through setListener before save is pressed with changed text, because it is
     * lateinit and a recreated fragment starts without it.
     */
    private lateinit var listener: InputDialogListener

    /**
     * Runs on each text change and looks up both views in the dialog's layout, so saveBt follows
     * the trimmed text as the user types.
     */
    class InputTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (view.findViewById<XEditText>(R.id.inputXet).textTrimmed.isEmpty()) {
                view.findViewById<Button>(R.id.saveBt).disabledButton()
            } else {
                view.findViewById<Button>(R.id.saveBt).enabledButton()
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(tag)
        val inflater = requireActivity().layoutInflater
        @SuppressLint("InflateParams") val view = inflater.inflate(R.layout.dialog_input, null)
        if (arguments?.getString("inputValue") != null) {
            initialValue = arguments?.getString("inputValue").orEmpty()
            view.findViewById<XEditText>(R.id.inputXet).setText(initialValue)
        }
        view.findViewById<XEditText>(R.id.inputXet).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        // Sets the button's first state for any prefilled text, because the watcher is added only
        // afterwards and fires only on later edits.
        if (view.findViewById<XEditText>(R.id.inputXet).textTrimmed.isEmpty()) {
            view.findViewById<Button>(R.id.saveBt).disabledButton()
        } else {
            view.findViewById<Button>(R.id.saveBt).enabledButton()
        }
        view.findViewById<XEditText>(R.id.inputXet).addTextChangedListener(InputTextWatcher(view))
        view.findViewById<Button>(R.id.saveBt).setOnClickListener {
            val inputText = view.findViewById<XEditText>(R.id.inputXet).textTrimmed
            // Blank or unchanged input just closes the dialog; for example, a prefilled Paris
            // retyped as Paris with trailing spaces trims back to Paris and is not reported.
            if (inputText.isBlank() || inputText == initialValue) {
                dismiss()
            } else {
                listener.onInput(inputText)
                dismiss()
            }
        }

        builder.setView(view)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
