/*
 * Shows, as an alert dialog, the leads of one employee for one status, rebuilt from JSON
 * arguments. onCreateDialog decodes the arguments with Gson, puts the employee name in the title
 * and lists leadList.leadList through CompanyLeadsAdapter in a vertical list with dividers.
 * Tapping a lead closes the dialog and hands the lead to the listener set through
 * setLeadsListener, which must be called before any lead is tapped.
 */
package app.crm.statistic.linechart

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.crm.leadcompany.details.CompanyLeadsAdapter
import app.crm.leadcompany.details.LeadSelectedListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatisticDetails
import co.evnero.bosscompany.data.response.LeadStatisticDetailsLeadlist
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson

class LeadsDialogFragment: DialogFragment() {

    lateinit var leadStatisticDetails: LeadStatisticDetails
    lateinit var leadList: LeadStatisticDetailsLeadlist
    /**
     * Assigned through setLeadsListener. Because it is lateinit, reading it before that throws.
     */
    lateinit var listener: LeadSelectedListener

    fun setLeadsListener(leadsListener: LeadSelectedListener) {
        listener = leadsListener
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context = requireContext()
        val dialogBuilder = AlertDialog.Builder(context)
        val gson = Gson()

        // The argument keys leadStatisticDetails and leadList must hold JSON that matches these
        // two classes.
        leadStatisticDetails = gson.fromJson(
            arguments?.getString("leadStatisticDetails"), LeadStatisticDetails::class.java
        )

        leadList = gson.fromJson(
            arguments?.getString("leadList"), LeadStatisticDetailsLeadlist::class.java
        )

        dialogBuilder.setTitle(
            "${getString(R.string.leads)} ${getString(R.string.of)} ${leadStatisticDetails.employeeName}"
        )

        val dialogView = requireActivity().layoutInflater
            .inflate(R.layout.dialog_recyclerview, null)

        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.dialogRv)
        recyclerView.addItemDecoration( DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL) )

        dialogView.findViewById<RecyclerView>(R.id.dialogRv).adapter =
            CompanyLeadsAdapter(
                context = requireContext(),
                leads = leadList.leadList!!,
                leadListener = object : LeadSelectedListener {

                    override fun onLeadSelected(leads: Leads) {
                        // The dialog is dismissed before the listener acts on the chosen lead.
                        dismiss()
                        listener.onLeadSelected(leads)
                    }

                }
            )

        dialogBuilder.setView(dialogView)
        // With a null click listener, the Close button only dismisses the dialog.
        dialogBuilder.setNegativeButton(R.string.close, null)
        return dialogBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
