/*
 * Carries out a lead's actions for CrmActivity: editing, changing status, handover, deleting and
 * viewing details. Each action except opening the details screen first checks the activity's
 * rolePermission and shows an "access denied" dialog instead when the flag is false. Every action
 * passes the lead on as JSON from Gson under the "leadDetails" key, as an intent extra for screens
 * or as a fragment argument for dialogs. Deleting asks for confirmation and then calls the view
 * model's repository.
 */
package app.crm.ui

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import app.core.ui.DialogCallback
import app.lead.history.HandoverDialogFragment
import crm.leadstatus.ChangeStatusDialog
import app.crm.ui.listeners.LeadActionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.crm.CrmActivity
import co.evnero.bosscompany.module.crm.leaddetails.LeadDetailsActivity
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity
import com.google.gson.Gson

class CrmLeadActions(
    val activity: CrmActivity,
) : LeadActionListener {
    override fun openManageLead(leads: Leads) {
        // Needs the update permission; without it only the dialog is shown and nothing opens.
        val access = activity.rolePermission
        if (!access.update) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.access_denied)
            builder.setMessage(R.string.you_are_not_allowed_to_update_leads)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
            return
        }
        val intent = Intent(activity, ManageLeadActivity::class.java)
        intent.putExtra("leadDetails", Gson().toJson(leads))
        activity.startActivity(intent)
    }

    override fun openLeadDetailsDialog(leads: Leads) {
        val access = activity.rolePermission
        if (!access.update) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.access_denied)
            builder.setMessage(R.string.you_are_not_allowed_to_update_leads)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
            return
        }

        // The lead goes in through the fragment's arguments and not through a constructor
        // parameter.
        ChangeStatusDialog().also { dialog ->
            dialog.arguments = Bundle().also {
                it.putString("leadDetails", Gson().toJson(leads))
            }
            dialog.show(activity.supportFragmentManager, null)
        }
    }

    override fun openLeadUpdateDialog(leads: Leads) {
        // Checks update permission too, even though this opens the handover dialog.
        if (!activity.rolePermission.update) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.access_denied)
            builder.setMessage(R.string.you_are_not_allowed_to_update_leads)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
            return
        }

        HandoverDialogFragment().also {
            it.arguments = Bundle().also { b ->
                b.putString("leadDetails", Gson().toJson(leads))
            }
            it.show(activity.supportFragmentManager, null)
        }
    }

    override fun confirmDeleteLead(leads: Leads) {
        val access = activity.rolePermission
        // Checked against delete permission, so the message names deleting instead of updating.
        if (!access.delete) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.access_denied)
            builder.setMessage(R.string.you_are_not_allowed_to_delete_leads)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
            return
        }

        val context = activity
        val callback = object : DialogCallback {
            override fun onConfirmed() {
                // Found in the activity's layout; this throws if the view is absent when the user
                // confirms.
                val loadingRl = context.findViewById<RelativeLayout>(R.id.loadingRl)
                loadingRl.makeVisible()
                // Throws if the lead has no leadNo; the result of the delete is handled outside
                // this class.
                context.getCrmViewModel().crmRepository.deleteLead(leads.leadNo!!)
            }

            override fun onDismissed() {}
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(context.getString(R.string.delete_lead))
        builder.setMessage(context.getString(R.string.this_action_cannot_be_undone))
        // Not cancelable, so the user has to answer with yes or no.
        builder.setCancelable(false)
        builder.setPositiveButton(context.getString(R.string.yes)) { _, _ -> callback.onConfirmed() }
        builder.setNegativeButton(context.getString(R.string.no)) { _, _ -> callback.onDismissed() }
        builder.create().show()
    }

    /**
     * Has no permission check; viewing details is open to every role.
     */
    override fun openLeadDetailsScreen(leads: Leads) {
        val intent = Intent(activity, LeadDetailsActivity::class.java)
        intent.putExtra("leadDetails", Gson().toJson(leads))
        activity.startActivity(intent)
    }
}
