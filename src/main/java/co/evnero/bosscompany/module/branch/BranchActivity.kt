/*
 * Lists the company's branches, with search, pull-to-refresh and an add button gated by role
 * permission. onCreate reads the optional feature extra and the permissions, registers the list
 * observer, then asks the repository to load branches. The observer, refresh listener and
 * add-button listener all receive this activity and work through its public fields. Search filters
 * the branches list into a fresh adapter on each keystroke, and leaving is blocked while that list
 * is empty.
 */
package co.evnero.bosscompany.module.branch

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import app.ui.model.RolePermission
import app.core.ui.FabScrollListener
import app.network.api.makeVisible
import app.network.api.setGone
import app.branch.view.BranchAddFabListener
import app.branch.view.BranchListObserver
import app.branch.view.BranchMapNavigator
import app.branch.view.BranchRefreshListener
import app.branch.ui.BranchListAdapter
import app.branch.viewmodel.BranchTypeHolder
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_branch.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Locale

class BranchActivity : BaseActivity() {

    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<BranchTypeHolder>()
    }
    lateinit var adapter: BranchListAdapter
    lateinit var rolePermission: RolePermission

    var favoritesFeature: FavoritesFeature? = null

    var branches: MutableList<Branch> = mutableListOf()


    // Leaving is refused while no branch exists yet
    override fun onBackPressed() {
        if (branches.isEmpty()) {
            AlertDialog.Builder(this)
                    .setTitle(getText(R.string.not_allowed))
                    .setMessage(getText(R.string.you_must_have_branch))
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.close), null)
                    .create().show()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_branch)
        setSupportActionBar(toolbarTb)
        supportActionBar?.let {
            it.title = getString(R.string.branch)
            it.setDisplayHomeAsUpEnabled(true)
        }

        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            val favorites = intent.getStringExtra("favoritesFeature") ?: ""
            // valueOf throws IllegalArgumentException if the extra does not name a
            // FavoritesFeature constant.
            favoritesFeature = FavoritesFeature.valueOf(favorites)
        }

        val data = viewModel.repository.getHomeData()
        // Without home data or a matching module, every permission defaults to true.
        data?.roleData?.companyRoleModules?.firstOrNull { it.moduleID == "" }?.let {
            rolePermission = RolePermission(it.insert == "", it.view == "", it.update == "", it.delete == "")
        } ?: run {
            rolePermission = RolePermission(true, true, true, true)
        }

        // The observer is registered before loadBranches is called so the result reaches it, and
        // the loading view is shown in between.
        viewModel.branchType.observe(this, BranchListObserver(this))
        loadingRl.makeVisible()
        viewModel.repository.loadBranches()

        // Without insert permission, the add button is hidden and no scroll listener drives it.
        if (rolePermission.insert) {
            addFab.setOnClickListener(BranchAddFabListener(this))
            branchRv.addOnScrollListener(FabScrollListener(addFab))
        } else {
            addFab.hide()
        }
        branchSrl.setOnRefreshListener(BranchRefreshListener(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        (menu.findItem(R.id.itemSearch).actionView as SearchView).let { search ->
            search.queryHint = getString(R.string.search)
            search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Starts from a full copy and removes misses, so searching never changes
                    // branches itself.
                    val coreList: MutableList<Branch> = mutableListOf()
                    coreList.addAll(branches)
                    newText?.let {
                        if (it.trim().isEmpty()) {
                            branchSrl.isEnabled = true
                            return@let
                        }
                        // Pull-to-refresh stays off while a non-blank query filters the list.
                        branchSrl.isEnabled = false
                        for (branch in branches) {
                            // A branch is kept when its name or address contains the query,
                            // ignoring case. Query "mall" keeps name "City Center" with address
                            // "Grand Mall". A branch whose name misses and whose address is null
                            // is dropped.
                            if (!branch.branchName!!.lowercase(Locale.ROOT).contains(it.lowercase(Locale.ROOT))) {
                                if (branch.address == null) {
                                    coreList.remove(branch)
                                    continue
                                }
                                if (!(branch.address ?: "").lowercase(Locale.ROOT).contains(it.lowercase(Locale.ROOT))) {
                                    coreList.remove(branch)
                                }
                            }
                        }
                    } ?: run {
                        // Reached only for a null newText, since the let block yields Unit and
                        // never null; the list then stays unfiltered.
                        branchSrl.isEnabled = true
                    }
                    // A new adapter is built on every keystroke, and a blank query shows the whole
                    // copy.
                    adapter = BranchListAdapter(coreList, BranchMapNavigator(this@BranchActivity))
                    branchRv.adapter = adapter
                    if (adapter.itemCount == 0) {
                        emptyImageCl.makeVisible()
                    } else {
                        emptyImageCl.setGone()
                    }
                    // Returning false leaves default handling to the SearchView.
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

            })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar up arrow through the same no-branch guard as the back button.
        onBackPressed()
        return true
    }
}
