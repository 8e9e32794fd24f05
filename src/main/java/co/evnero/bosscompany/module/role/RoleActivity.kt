/*
 * Lists the company's roles and enables the add button and swipe-to-delete according to a
 * RolePermission built from the home data's role modules. onCreate wires the views, registers both
 * view model observers and then starts the first repository refresh. Search builds a new adapter
 * from a filtered copy of the roles field each time the query changes.
 */
package co.evnero.bosscompany.module.role

import android.os.Bundle
import android.view.Menu
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.makeVisible
import app.network.api.setGone
import app.role.lazy.RoleDetailLazies
import app.role.ui.AddRoleClickListener
import app.role.ui.RoleAdapter
import app.role.ui.RoleClickListener2
import app.role.ui.RoleListObserver
import app.role.ui.RoleLoadObserver
import app.role.ui.RoleScrollListener
import app.role.ui.RoleSwipeCallback
import app.ui.model.RolePermission
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class RoleActivity : BaseActivity() {
    val viewModel: RoleDetailLazies by viewModel()
    lateinit var adapter: RoleAdapter
    lateinit var rolePermission: RolePermission
    var favoritesFeature: FavoritesFeature? = null

    var roles = arrayListOf<Role>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_role)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.also {
            it.setTitle(getString(R.string.role))
            it.setDisplayHomeAsUpEnabled(true)
        }
        // valueOf throws if the extra is not the name of a FavoritesFeature constant.
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }

        val modules = viewModel.repository.homeData()
            ?.roleData
            ?.companyRoleModules
            ?.firstOrNull { it.moduleID == "" }

        // Every permission is granted when the role has no entry for this module.
        rolePermission = if (modules != null)
            // When a matching module exists, each flag is computed from its own field, in insert,
            // view, update, delete order. Only canInsert and canDelete are read in this activity.
            RolePermission(
                modules.insert == "",
                modules.view == "",
                modules.update == "",
                modules.delete == ""
            )
        else
            RolePermission(true, true, true, true)

        // Without insert permission the add button is hidden and the scroll listener is never
        // attached.
        if (rolePermission.canInsert) {
            findViewById<FloatingActionButton>(R.id.addRoleBt)
                .setOnClickListener(AddRoleClickListener(this))
            findViewById<RecyclerView>(R.id.roleRv).addOnScrollListener(
                RoleScrollListener(this)
            )
        } else
            findViewById<FloatingActionButton>(R.id.addRoleBt).hide()

        findViewById<RecyclerView>(R.id.roleRv).addItemDecoration(
            DividerItemDecoration(this, RecyclerView.VERTICAL)
        )

        if (rolePermission.canDelete) {
            // The activity is passed to RoleSwipeCallback as both of its arguments.
            val swipeHandler = this
            val itemTouchHelper = ItemTouchHelper(
                RoleSwipeCallback(this, swipeHandler)
            )
            itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.roleRv))
        }

        // Both observers are tied to this activity's lifecycle and are registered before refresh()
        // runs.
        viewModel.lazyFirst.value.observe(this, RoleListObserver(this))
        viewModel.lazySecond.value.observe(this, RoleLoadObserver(this))

        // The loading overlay is made visible only before the first refresh; pull-to-refresh calls
        // the same refresh without showing it.
        findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
        viewModel.repository.refresh()

        findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl)
            .setOnRefreshListener { viewModel.repository.refresh() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        var searchMenuItem = menu!!.findItem(R.id.itemSearch)
        var searchView = searchMenuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String?): Boolean {
                // Filtering works on a copy, so search never shrinks the roles field itself.
                val filteredRole = roles
                    .toMutableList() as ArrayList<Role>

                // The trim only decides whether to filter at all. Matching uses the query as typed
                // and lower-cased, so "ab" matches a role named "Tabs".
                if (query != null && query.trim().isNotEmpty()) {
                    // Pull-to-refresh stays off while a non-blank query is active.
                    findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isEnabled = false
                    for (dataset in roles)
                        if (!dataset.companyRoleName!!.toLowerCase().contains(query.toLowerCase()))
                            filteredRole.remove(dataset)
                } else
                    findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isEnabled = true

                // The empty view follows the new adapter's item count.
                adapter =
                    RoleAdapter(
                        filteredRole,
                        RoleClickListener2(this@RoleActivity)
                    )
                findViewById<RecyclerView>(R.id.roleRv).adapter = adapter
                if (adapter.itemCount == 0)
                    findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                else
                    findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()

                return false
            }

            override fun onQueryTextSubmit(newText: String?): Boolean {
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
