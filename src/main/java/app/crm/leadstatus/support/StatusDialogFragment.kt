/*
 * Builds the add-or-edit dialog for a lead status, with a name field and a color palette. Both are
 * prefilled when the arguments carry a LeadStatus as JSON. The Save handler is attached in onShow.
 * An empty name raises a warning, and a filled one opens a yes/no confirmation. Both answers pass
 * a SaveStatusConfirmListener, which reads leadStatus, the name field and selectedColor back from
 * this fragment and calls listener.
 */
package app.crm.leadstatus.support

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus
import com.google.gson.Gson
import com.thebluealliance.spectrum.SpectrumPalette
import com.xw.repo.XEditText
import leadstatus.listener.ItemActionListener
import unnamed.ConfirmDialogClickListener

class StatusDialogFragment : DialogFragment() {

    lateinit var statusDialog: Dialog
    lateinit var leadStatusNameXet: XEditText
    lateinit var leadStatusColorPalette: SpectrumPalette
    /**
     * Stays null for a new status. SaveStatusConfirmListener and the confirmation text both branch
     * on this value.
     */
    var leadStatus: LeadStatus? = null
    /**
     * Must be assigned before a save is confirmed, because SaveStatusConfirmListener calls it.
     */
    lateinit var listener: ItemActionListener
    /**
     * Starting color for a new status. It is replaced by the edited status's color and then by
     * each palette pick.
     */
    var selectedColor: Int = Color.parseColor("#3399FF")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.setTitle(R.string.new_status)
        val inflater = requireActivity().layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_lead_status, null)

        leadStatusNameXet = dialogView.findViewById(R.id.leadStatusNameXet)
        leadStatusColorPalette = dialogView.findViewById(R.id.leadStatusColorPalette)

        // Edit mode is entered only when the argument string exists. A hexColor that
        // Color.parseColor cannot read throws an exception here.
        if (this.arguments?.getString("leadStatus") != null) {
            val gson = Gson()
            leadStatus = gson.fromJson(this.arguments?.getString("leadStatus"), LeadStatus::class.java)
            dialogBuilder.setTitle(R.string.edit_status)
            leadStatusNameXet.setTextEx(leadStatus!!.leadStatusName)
            selectedColor = Color.parseColor(leadStatus!!.hexColor)
        }

        leadStatusColorPalette.setSelectedColor(selectedColor)
        leadStatusColorPalette.setOnColorSelectedListener(object : SpectrumPalette.OnColorSelectedListener {
            override fun onColorSelected(color: Int) {
                selectedColor = color
            }
        })

        dialogBuilder.setView(dialogView)
        // The null listener is temporary. The real handler is set in onShow, because AlertDialog's
        // stock button handling would close the dialog even when validation fails.
        dialogBuilder.setPositiveButton(
            R.string.save, null
        )
        dialogBuilder.setNegativeButton(R.string.cancel, null)
        statusDialog = dialogBuilder.create()
        // getButton returns the buttons only after the dialog is shown, so the handler can only be
        // attached here.
        statusDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialog: DialogInterface?) {

                (statusDialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener(View.OnClickListener {
                        // A name that is empty after trimming keeps the status dialog open and
                        // shows a warning on top of it.
                        if (leadStatusNameXet.textTrimmed.isEmpty()) {
                            val ctw = requireContext()
                            AlertDialog.Builder(ctw).apply {
                                setTitle(ctw.getText(R.string.warning))
                                setMessage(ctw.getText(R.string.status_name_is_required))
                                setCancelable(true)
                                setPositiveButton(ctw.getString(R.string.close), null)
                            }.create().show()
                        } else {
                            val alertMessage: Int
                            // Uses the same leadStatus null check that SaveStatusConfirmListener
                            // uses, so the wording matches the action taken.
                            if (leadStatus == null) {
                                alertMessage = R.string.are_you_sure_you_want_to_add_this_status
                            } else {
                                alertMessage = R.string.are_you_sure_you_want_to_edit_this_status
                            }
                            val context = requireContext()
                            val confirmListener = SaveStatusConfirmListener(this@StatusDialogFragment)
                            val confirmBuilder = AlertDialog.Builder(context)
                            confirmBuilder.setTitle(context.getString(R.string.save_status))
                            confirmBuilder.setMessage(context.getString(alertMessage))
                            // Not cancelable, so the user must press either yes or no.
                            confirmBuilder.setCancelable(false)
                            confirmBuilder.setPositiveButton(
                                context.getString(R.string.yes),
                                ConfirmDialogClickListener(0, R.string.save_status, alertMessage, context, confirmListener)
                            )
                            confirmBuilder.setNegativeButton(
                                context.getString(R.string.no),
                                ConfirmDialogClickListener(1, R.string.save_status, alertMessage, context, confirmListener)
                            )
                            confirmBuilder.create().show()
                        }
                    })


            }
        })

        return statusDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
