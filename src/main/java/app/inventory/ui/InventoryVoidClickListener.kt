/*
 * Asks the user to confirm setting or clearing the void state of the inventory on the details
 * screen, then sends the request. voidBt's label picks which action is offered, and both confirm
 * buttons get a ConfirmDialogClickListener sharing one callback. The request runs from
 * onDismissed, which sends the date InventoryDetailsDateSetListener stored in activity.date plus
 * the remark from dialogView, then closes the outer dialog passed in.
 */
package app.inventory.ui

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.InventoryDetailsActivity
import com.xw.repo.XEditText
import unnamed.ConfirmDialogClickListener

class InventoryVoidClickListener(private val activity: InventoryDetailsActivity, private val dialog: AlertDialog) : View.OnClickListener{

    override fun onClick(v: View?) {
        val actionReq: Int
        val confirmMessage: Int
        val voidBt = activity.findViewById<Button>(R.id.voidBt)
        // A label equal to the unset_void string selects the unset title and message; any other
        // label selects set_void and set_void_confirm.
        if (voidBt.text == activity.getString(R.string.unset_void)) {
            actionReq = R.string.unset_void
            confirmMessage = R.string.unset_void_confirm
        } else {
            actionReq = R.string.set_void
            confirmMessage = R.string.set_void_confirm
        }

        val dialogOptionListener = object :DialogCallback {

            override fun onConfirmed() {
            }

            override fun onDismissed() {
                val dateText = activity.dialogView.findViewById<TextView>(R.id.a_dateTv)
                // An empty a_dateTv blocks the request and leaves the outer dialog open so a date
                // can still be picked.
                if (dateText.text.isEmpty()) {
                    val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.dates_required)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    // The loading overlay is shown before setVoidInventory is called, and the
                    // outer dialog is dismissed only after the request is sent.
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                    activity.viewModel.setVoidInventory(activity.apiKey, activity.inventoryNo, activity.date, activity.dialogView.findViewById<XEditText>(R.id.remarkXEt).text.toString())
                    dialog.dismiss()
                }
            }
        }

        AlertDialog.Builder(activity)
            .setTitle(activity.getString(actionReq))
            .setMessage(activity.getString(confirmMessage))
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.yes), ConfirmDialogClickListener(0, actionReq, confirmMessage, activity, dialogOptionListener))
            .setNegativeButton(activity.getString(R.string.no), ConfirmDialogClickListener(1, actionReq, confirmMessage, activity, dialogOptionListener))
            .show()
    }
}
