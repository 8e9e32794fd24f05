/*
 * Shows history packages in a list, or an empty-state image when there are none. onCreate builds a
 * PackageListAdapter over the private packages list, registers LandaNixObserver on the view
 * model's data and asks the repository to load. updatePackages refills that list in place and
 * toggles which view is visible.
 */
package co.evnero.bosscompany.module.history.landanix

import android.os.Bundle
import app.network.api.makeVisible
import app.network.api.setGone
import app.landanix.ui.PackageDetailsClickHandler
import app.landanix.ui.LandaNixObserver
import app.landanix.ui.adapter.PackageListAdapter
import app.task.viewmodel2.TaskViewModel
import app.ui.model.PackageItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HistoryPackageList
import co.evnero.bosscompany.data.response.HistoryPackageResponse
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_package_history.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class LandaNixActivity : BaseActivity() {

    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<TaskViewModel>() }
    lateinit var rvAdapter: PackageListAdapter
    var historyPackageResponse: HistoryPackageResponse? = null

    /**
     * The adapter holds this exact list, so it is cleared and refilled rather than replaced.
     */
    private val packages = mutableListOf<HistoryPackageList>()

    val displayItems = mutableListOf<PackageItem>()

    /**
     * Null entries are dropped, so an empty or all-null input shows the empty image. rvAdapter
     * must already be assigned in onCreate, or the lateinit access throws.
     */
    fun updatePackages(packages: List<HistoryPackageList?>) {
        this.packages.clear()
        this.packages.addAll(packages.filterNotNull())
        rvAdapter.notifyDataSetChanged()
        if (rvAdapter.itemCount == 0) {
            this.packagesRv.setGone()
            this.emptyImageCl.makeVisible()
        } else {
            this.emptyImageCl.setGone()
            this.packagesRv.makeVisible()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_history)
        viewModel.data.observe(this, LandaNixObserver(this))
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.expired_package)
            setDisplayHomeAsUpEnabled(true)
        }
        // Wraps the same list that updatePackages refills, so the adapter reflects every update.
        rvAdapter = PackageListAdapter(packages, PackageDetailsClickHandler(this))
        this.packagesRv.adapter = rvAdapter
        this.loadingRl.makeVisible()
        viewModel.repository.loadPackages()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
