/*
 * Dialog fragment that lists the leads of one company, rebuilding the company from the JSON string
 * stored under leadCompany in its arguments. The title joins a label with the company name. The
 * list uses CompanyLeadsAdapter with a vertical divider between rows, and a close button dismisses
 * the dialog.
 */
package app.crm.leadcompany.details

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson

class CompanyLeadsDialog : DialogFragment() {

    lateinit var leadCompany: LeadCompany
    /**
     * Set by the caller before show rather than passed in the arguments; when it is null, the
     * adapter receives no listener.
     */
    var leadsListener: LeadSelectedListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // Gson parses the argument string into a LeadCompany, and its leads list is then asserted
        // non-null when the adapter is built.
        leadCompany = Gson().fromJson(arguments?.getString("leadCompany"), LeadCompany::class.java)
        builder.setTitle("${getString(R.string.leads_at)} ${leadCompany.leadCompanyName}")
        requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null).run {
            findViewById<RecyclerView>(R.id.dialogRv).run {
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                // Wraps the caller's listener so that a selection also dismisses the dialog; when
                // no listener was set, null is passed and the rows stay unclickable.
                adapter = CompanyLeadsAdapter(requireContext(), leadCompany.leads!!, leadsListener?.let {
                    object : LeadSelectedListener {
                        override fun onLeadSelected(lead: Leads) {
                            // leadsListener is read again when the click happens rather than
                            // captured at build time.
                            leadsListener?.onLeadSelected(lead)
                            dismiss()
                        }
                    }
                })
            }

            builder.setView(this)
        }
        builder.setPositiveButton(R.string.close, null)
        return builder.create()
    }

}
