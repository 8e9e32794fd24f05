/*
 * Shows the leads or companies behind one statistic entry in a list dialog. onCreateDialog reads
 * the CrmStatistic name from the arguments, decodes the entry from a JSON argument with Gson and
 * picks a title and adapter by ordinal. Tapping an item dismisses the dialog and then passes the
 * item on: leads go to the listener set through setLeadsListener, companies go to companyListener
 * through CompanyDialogListener. Both listeners must be assigned before an item is tapped.
 */
package app.crm.piechart.details

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.mobile.client.module.crm.chart.piechart.company.CompanyAdapter
import app.mobile.client.module.crm.chart.piechart.company.CompanySelectListener
import app.crm.leadcompany.details.CompanyLeadsAdapter
import app.crm.leadcompany.details.LeadSelectedListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadIndustryStatistic
import co.evnero.bosscompany.data.response.LeadSourceStatistic
import co.evnero.bosscompany.data.response.LeadStatusStatistic
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.helper.enums.CrmStatistic
import com.google.gson.Gson

class StatisticDetailsDialog : DialogFragment() {

    /**
     * Set through setLeadsListener; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: LeadSelectedListener
    /**
     * Assigned from outside and read by CompanyDialogListener when a company is tapped.
     */
    lateinit var companyListener: CompanySelectListener
    lateinit var crmStatistic: CrmStatistic
    /**
     * Each of these four fields holds the entry decoded for one ordinal; at most one of them is
     * set per dialog.
     */
    private var leadSourceStatistic: LeadSourceStatistic? = null
    private var leadStatusStatistic: LeadStatusStatistic? = null
    private var leadIndustryStatistic: LeadIndustryStatistic? = null
    private var leadsStatusChangeStatistic: LeadStatusStatistic? = null

    /**
     * Wraps a lead list in CompanyLeadsAdapter whose tap handler dismisses first and then forwards
     * the lead; used by ordinals 2, 3 and 7.
     */
    private fun createLeadsAdapter(leadsList: List<Leads>): CompanyLeadsAdapter {
        return CompanyLeadsAdapter(
            requireContext(), leadsList,
            object : LeadSelectedListener {
                override fun onLeadSelected(leads: Leads) {
                    dismiss()
                    listener.onLeadSelected(leads)
                }
            }
        )
    }

    fun setLeadsListener(leadCompanyLeadsListener: LeadSelectedListener
    ) {
        listener = leadCompanyLeadsListener
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val gson = Gson()
        // The crmStatistic argument must hold an exact constant name: a missing value throws
        // NullPointerException and an unknown name throws IllegalArgumentException.
        crmStatistic = CrmStatistic.valueOf(arguments?.getString("crmStatistic")!!)
        val inflater = requireActivity().layoutInflater
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        val view = inflater.inflate(R.layout.dialog_recyclerview, null)
        view.apply {
            findViewById<RecyclerView>(R.id.dialogRv)
                .addItemDecoration(
                    DividerItemDecoration(
                        requireContext(),
                        DividerItemDecoration.VERTICAL
                    )
                )
        }
        // Branches on the ordinal of the CrmStatistic passed in the arguments
        when (crmStatistic.ordinal) {
            // Gson.fromJson returns null for a missing argument, so the !! below then throws; the
            // same holds in every branch, and the decoded entry's list must also be present.
            2 -> {
                leadSourceStatistic = gson.fromJson(
                    arguments?.getString("leadSourceStatistic"),
                    LeadSourceStatistic::class.java
                )
                builder.setTitle("${getString(R.string.leads)} ${getString(R.string.from)} ${leadSourceStatistic!!.leadSourceName}")
                view.findViewById<RecyclerView>(R.id.dialogRv).adapter =
                    createLeadsAdapter(leadSourceStatistic?.leadsList!!)
            }
            3 -> {
                leadStatusStatistic = gson.fromJson(
                    arguments?.getString("leadStatusStatistic"),
                    LeadStatusStatistic::class.java
                )
                builder.setTitle("${leadStatusStatistic!!.leadStatusName} ${getString(R.string.leads)}")
                view.findViewById<RecyclerView>(R.id.dialogRv).adapter =
                    createLeadsAdapter(leadStatusStatistic?.leadsList!!)
            }
            // Ordinal 4 lists companies instead of leads, so taps go through CompanyDialogListener
            // to companyListener rather than to listener.
            4 -> {
                leadIndustryStatistic = gson.fromJson(
                    arguments?.getString("leadIndustryStatistic"),
                    LeadIndustryStatistic::class.java
                )
                builder.setTitle("${leadIndustryStatistic!!.industry} ${getString(R.string.companies)}")
                view.findViewById<RecyclerView>(R.id.dialogRv).adapter =
                    CompanyAdapter(
                        requireContext(),
                        leadIndustryStatistic?.leadCompany!! as MutableList<LeadCompany>,
                        CompanyDialogListener(this)
                    )
            }
            // Ordinal 7 decodes the same LeadStatusStatistic type as ordinal 3, but from its own
            // argument key.
            7 -> {
                leadsStatusChangeStatistic = gson.fromJson(
                    arguments?.getString("leadsStatusChangeStatistic"),
                    LeadStatusStatistic::class.java
                )
                builder.setTitle("${leadsStatusChangeStatistic!!.leadStatusName} ${getString(R.string.leads)}")
                view.findViewById<RecyclerView>(R.id.dialogRv).adapter =
                    createLeadsAdapter(leadsStatusChangeStatistic?.leadsList!!)
            }
        }
        // Any other ordinal reaches this point with no title and no adapter, leaving only the
        // close button over an empty list.
        builder.apply {
            setView(view)
            setPositiveButton(R.string.close, null)
        }
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
