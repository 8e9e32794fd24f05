/*
 * Shows the tools menu screen, styles each module tile as usable or locked, and wires the LiveData
 * observers. When the activity is created, onActivityCreated refills the shared menus list that
 * ToolsClickListener reads for maintenance checks. It then attaches one observer per view-model
 * stream to the view lifecycle and asks the repository to refresh status. enableMenu and
 * disableMenu are the two styling paths for a ModuleCard, and only enableMenu installs a click
 * listener.
 */
package app.dashboard.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.MaintenanceModule
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.NavigationResultObserver

class ToolsFragment : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Resolved through Koin's viewModel delegate, so the same ToolsViewModel, with its lazily
     * created streams, survives configuration changes of the host.
     */
    val viewModel: ToolsViewModel by viewModel()
    private val gson = com.google.gson.Gson()
    // Modules passed to the maintenance check when a menu is tapped
    val menus = mutableListOf<MaintenanceModule>()
    val logTag = "ToolsFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_tools, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clearing first keeps the list from gathering duplicates when this runs again for a new
        // view. A null result from the repository leaves the list empty.
        menus.clear()
        menus.addAll(viewModel.toolsRepository.getMaintenanceModules() ?: emptyList())
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // re-created view gets fresh observers rather than stacking them.
        viewModel.accessState.observe(viewLifecycleOwner, HomeDataObserver<Any>(this))
        viewModel.featureState.observe(viewLifecycleOwner, CrmPackageObserver<Any>(this))
        viewModel.statusState.observe(viewLifecycleOwner, KpiExpiryObserver<Any>(this))
        viewModel.summaryState.observe(viewLifecycleOwner, InvoiceExpiryObserver<Any>(this))
        viewModel.pendingCount.observe(viewLifecycleOwner, NavigationResultObserver<Any>(1, this))
        viewModel.invoiceState.observe(viewLifecycleOwner, NavigationResultObserver<Any>(0, this))
        viewModel.alertState.observe(viewLifecycleOwner, NavigationResultObserver<Any>(2, this))
        // Called only after all seven observers are attached, so whatever the refresh posts to
        // these streams is delivered to them.
        viewModel.toolsRepository.refreshStatus()
    }

    fun enableMenu(menuCard: ToolsFragment.ModuleCard) {
        menuCard.menuLayout.setBackgroundResource(R.drawable.border_gray)
        // Each call attaches a new ToolsClickListener. That listener switches on the view id, so
        // the card layout's id decides which action a tap runs.
        menuCard.menuLayout.setOnClickListener(ToolsClickListener(this))
        menuCard.menuLayout.isEnabled = true
        menuCard.lockIcon.visibility = View.GONE
        menuCard.menuIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
        menuCard.menuTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorBlack))
        menuCard.menuCaption.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorBlack))
    }

    fun disableMenu(menuCard: ModuleCard) {
        menuCard.menuLayout.setBackgroundResource(R.drawable.rounded_corner_gray)
        // Only the enabled flag is cleared here. A listener set earlier by enableMenu stays
        // attached, but a disabled view does not dispatch clicks to it.
        menuCard.menuLayout.isEnabled = false
        menuCard.lockIcon.visibility = View.VISIBLE
        menuCard.menuIcon.setColorFilter(ContextCompat.getColor(requireActivity(), R.color.colorGray))
        menuCard.menuTitle.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGray))
        menuCard.menuCaption.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGray))
    }

    /**
     * Bundles the five views of one tile so both styling methods can restyle them together.
     */
    class ModuleCard(val menuLayout: RelativeLayout, val menuIcon: ImageView, val menuTitle: TextView, val menuCaption: TextView, val lockIcon: ImageView)
}
