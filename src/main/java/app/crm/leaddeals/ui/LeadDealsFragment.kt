/*
 * Screen listing a lead's deals. It decodes the lead from its arguments, derives a RolePermission
 * from the module data held by the repository, and registers two observers on the view model
 * before asking the repository to load the lead's deals. LeadDealsObserver renders the list and
 * LoadingObserver hides the loading overlay. Deal taps open LeadDealsDetailsDialog through
 * LeadDealsSelectListener.
 */
package app.crm.leaddeals.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.crm.leaddeals.ui.vm.LeadSummaryViewModel
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadDeals
import co.evnero.bosscompany.data.response.Leads
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadDealsFragment: Fragment() {

    /**
     * Requires a "leadDetails" JSON argument; its leadNo must be non-null for the load below.
     */
    lateinit var leadDetails: Leads
    val viewModel: LeadSummaryViewModel by viewModel()
    /**
     * Set in onActivityCreated and later serialized into the details dialog's arguments.
     */
    lateinit var rolePermission: RolePermission
    /**
     * Replaced with a fresh copy each time LeadDealsObserver receives data.
     */
    var leadDeals: ArrayList<LeadDeals> = arrayListOf()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val gson = Gson()
        leadDetails = gson.fromJson(arguments?.getString("leadDetails"),Leads::class.java)

        val roles = viewModel.repository.homeData
        // Any null step in the role chain falls through to full permissions.
        if(roles?.roleData?.companyRoleModules != null){
            // Takes only the first module whose moduleID matches.
            val dealModuleData = roles.roleData!!.companyRoleModules!!.firstOrNull { it.moduleID == "" }
            // Each permission flag is true only when its field equals the compared value.
            rolePermission = if(dealModuleData != null){
                RolePermission(dealModuleData.insert == "", dealModuleData.view == "",
                    dealModuleData.update == "", dealModuleData.delete == "")
            }else{
                // Without a matching module, every permission defaults to true.
                RolePermission(
                    view = true,
                    insert = true,
                    update = true,
                    delete = true
                )
            }
        }else{
            rolePermission = RolePermission(
                view = true,
                insert = true,
                update = true,
                delete = true)
        }

        // Observers are tied to the view's lifecycle and registered before the load request.
        viewModel.leadList.observe(viewLifecycleOwner,LeadDealsObserver(this))
        viewModel.leadStatus.observe(viewLifecycleOwner, LoadingObserver(this))

        viewModel.repository.loadLeadDeals(leadDetails.leadNo!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lead_deals, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
