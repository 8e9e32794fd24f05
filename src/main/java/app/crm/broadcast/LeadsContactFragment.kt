/*
 * Shows the leads in a RecyclerView, sorted by name without regard to case. The leads first come
 * from the repository's cached CRM data. They are replaced whenever the view model's settings
 * LiveData emits, which LeadsObserver handles. Swipe-to-refresh asks the repository to reload, and
 * LeadsSearchWatcher filters the shown rows. These helper classes read this fragment's public
 * fields and synthetic views directly, so they act on its current view.
 */
package app.crm.broadcast

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import app.leads.contact.adapter.LeadAdapter
import app.crm.callback.LeadsCallback
import app.crm.viewmodel.LeadStatsViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import co.evnero.bosscompany.module.crm.leaddetails.basicinfo.LeadInfoActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_leads_contact.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadsContactFragment : Fragment() {

    /**
     * Shared with LeadsRefreshListener, which reaches the repository through it.
     */
    val viewModel: LeadStatsViewModel by viewModel()

    /**
     * Set only by updateLeadList when leads is non-empty and by the search watcher; reading it
     * before either has run throws.
     */
    lateinit var adapter: LeadAdapter

    /**
     * Kept sorted with LeadsNameComparator; the observer replaces it with fresh data, and search
     * filters a copy of it.
     */
    var leads = ArrayList<Leads>()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)



        // Copying the cached list lets the sort and later replacement leave the repository's list
        // untouched; the !! throws if no CRM data or lead list is cached yet.
        leads = ArrayList(viewModel.crmRepository.crmDataValue?.leadList!!)
        leads.sortWith(LeadsNameComparator)

        // Tied to the view's lifecycle so emissions stop once the view is destroyed, since
        // LeadsObserver touches the fragment's views.
        viewModel.settings.observe(
            viewLifecycleOwner,
            LeadsObserver(this)
        )

        leadsContactRv.run {
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }

        leadsContactRefreshSrl.setOnRefreshListener(LeadsRefreshListener(this))

        leadsContactSearchXet.addTextChangedListener(LeadsSearchWatcher(this))

        // Shows the cached leads at once, before any reload answers.
        updateLeadList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_leads_contact,
            container,
            false
        )
    }

    /**
     * With no leads, shows the empty image, hides the list and keeps the old adapter; otherwise it
     * builds a new adapter over the current list each time rather than updating the existing one.
     */
    fun updateLeadList() {

        if (leads.isEmpty()) {
            emptyImageCl.visibility = View.VISIBLE
            leadsContactRv.visibility = View.GONE

        } else {
            adapter = createAdapter(leads)
            leadsContactRv.run {
                adapter = this@LeadsContactFragment.adapter
            }

            emptyImageCl.visibility = View.GONE
            leadsContactRv.visibility = View.VISIBLE
        }
    }

    /**
     * Tapping a row opens LeadInfoActivity with the lead serialized to JSON under the key
     * leadDetails.
     */
    fun createAdapter(leads: List<Leads>) =
        LeadAdapter(requireContext(), leads, object : LeadsCallback {
            override fun onLeadSelected(leads: Leads) {
                Intent(requireContext(), LeadInfoActivity::class.java).run {
                    putExtra("leadDetails", Gson().toJson(leads))
                    startActivity(this)
                }
            }

        })
}
