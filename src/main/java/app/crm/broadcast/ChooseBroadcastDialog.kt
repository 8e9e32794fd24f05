/*
 * Shows a dialog offering two broadcast channels and reports the choice through listener. Tapping
 * the SMS row calls onConfirm and tapping the email row calls onDismiss, and either one then
 * closes the dialog. The close button only dismisses, without calling the listener.
 */
package app.crm.broadcast

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.crm.callback.DialogCallback
import co.evnero.bosscompany.R

class ChooseBroadcastDialog : DialogFragment() {
    /**
     * Must be set before the dialog is shown, because the click handlers read it and reading an
     * unset lateinit property throws.
     */
    lateinit var listener: DialogCallback

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(R.string.choose_broadcast_method)

        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_choose_broadcast, null)

        view.findViewById<TextView>(R.id.chooseBroadcastSmsTv).setOnClickListener {
            listener.onConfirm()
            dismiss()
        }

        view.findViewById<TextView>(R.id.chooseBroadcastEmailTv).setOnClickListener {
            listener.onDismiss()
            dismiss()
        }

        dialogBuilder.setView(view)
        dialogBuilder.setNegativeButton(R.string.close, null)
        return dialogBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
