/*
 * Read-only dialog for one lead deal, built from JSON arguments that LeadDealsSelectListener
 * supplies. It decodes the deal and a RolePermission, fills the date, name, remarks and amount
 * views, and hides the edit and delete icons the permission forbids. Icon taps go to the listener,
 * which the caller must set before the dialog is shown. Close only dismisses the dialog.
 */
package app.crm.leaddeals.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.ui.ExportUtils
import app.crm.listener.LeadDealsDetailsListener
import app.network.api.formatDateLong
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadDeals
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_lead_deals_details.view.*

class LeadDealsDetailsDialog: DialogFragment() {

    private lateinit var leadDeals: LeadDeals
    // Must be assigned before onCreateDialog runs, or an icon tap throws.
    lateinit var listener: LeadDealsDetailsListener
    // Decoded from the arguments and used only to hide the edit and delete icons.
    lateinit var rolePermission: RolePermission

    @SuppressLint("")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        val gson = Gson()
        // Expects the "leadDeals" argument to hold the deal as Gson JSON.
        leadDeals = gson.fromJson(arguments?.getString("leadDeals"),LeadDeals::class.java)
        val dialogGson = Gson()
        rolePermission = dialogGson.fromJson(arguments?.getString("rolePermission"), RolePermission::class.java)

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_lead_deals_details, null)
        // Shows the created_on string, a space, then the formatted creation date; a null createdOn
        // throws.
        view.leadDealsDateTv.text = StringBuilder().append(requireContext().getString(R.string.created_on)).append(' ').append(formatDateLong(leadDeals.createdOn!!)).toString()
        view.leadDealsNameTv.text = leadDeals.dealName

        // Null, empty or whitespace-only remarks show as "-".
        view.leadDealsRemarksTv.text = if(leadDeals.remarks.isNullOrBlank()) "-" else leadDeals.remarks
        view.leadDealsAmountTv.text = ExportUtils.formatAmount(view.context,leadDeals.dealAmount.toString())

        // A false permission removes the icon, so its click handler below can never fire.
        if(!rolePermission.update){
            view.leadDealsEditIv.visibility = View.GONE
        }
        if(!rolePermission.delete){
            view.leadDealsDeleteIv.visibility = View.GONE
        }

        view.leadDealsEditIv.setOnClickListener {
            listener.onEditDeal(leadDeals)
        }

        view.leadDealsDeleteIv.setOnClickListener {
            listener.onDeleteDeal(leadDeals)
        }

        builder.setView(view)
        // A null listener means the button just dismisses the dialog.
        builder.setNegativeButton(R.string.close,null)

        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
