/*
 * Shows a non-cancelable delete confirmation with yes and no buttons. Each button is handled by a
 * ConfirmDialogClickListener that gets a different first argument, 0 or 1, and the same callback.
 * The repository delete for the company's leadCompanyNo runs from the callback's onDismissed,
 * while onConfirmed does nothing. Which button reaches which callback method is decided by
 * ConfirmDialogClickListener.
 */
package app.crm.leadcompany.details

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.crm.leadcompany.LeadCompanyDetailsActivity
import unnamed.ConfirmDialogClickListener

class DeleteCompanyClickListener(
    private val activity: LeadCompanyDetailsActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context: Context = activity
        val callback = object : DialogCallback {
            override fun onConfirmed() {
                // Do nothing
            }

            override fun onDismissed() {
                activity.viewModel.repository.deleteLeadCompany(activity.leadCompany.leadCompanyNo)
            }
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.delete_company))
        builder.setMessage(context.getString(R.string.this_action_cannot_be_undone))
        // Back press and outside taps cannot close the dialog, so the user has to pick one of the
        // two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(
            context.getString(R.string.yes),
            ConfirmDialogClickListener(0, R.string.delete_company, R.string.this_action_cannot_be_undone, context, callback)
        )
        builder.setNegativeButton(
            context.getString(R.string.no),
            ConfirmDialogClickListener(1, R.string.delete_company, R.string.this_action_cannot_be_undone, context, callback)
        )
        builder.create().show()
    }

}
