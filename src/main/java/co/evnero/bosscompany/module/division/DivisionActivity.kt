/*
 * Shows the company's divisions in a searchable, pull-to-refresh list where divisions can be
 * created, renamed and swipe-deleted, each action gated by role permissions. onCreate builds those
 * permissions from the repository's home data role modules, registers observers on the view
 * model's division list and three other streams, calls clearResults, and wires the add button,
 * scroll, refresh and swipe handlers. showInputDialog handles both creating and renaming. The
 * search box filters the in-memory divisions list into a fresh adapter. Back navigation is refused
 * while that list is empty.
 */
package co.evnero.bosscompany.module.division

import android.os.Bundle
import android.view.Menu

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity

import app.ui.model.RolePermission
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import app.division.list.DivisionAddClickListener
import app.division.list.DivisionAdapter
import app.division.list.DivisionDeleteSwipe
import app.division.list.DivisionListObserver
import app.division.list.DivisionRefreshListener
import app.division.list.DivisionScrollListener
import app.division.list.DivisionSelectListener
import app.division.list.DivisionViewModel

import java.util.Locale

import kotlinx.android.synthetic.main.activity_division.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.DivisionResponseObserver

class DivisionActivity : BaseActivity() {

    val viewModel by viewModel<DivisionViewModel>()
    /**
     * Replaced with a new instance on every search text change rather than updated in place.
     */
    lateinit var adapter: DivisionAdapter
    lateinit var rolePermission: RolePermission

    /**
     * Full, unfiltered list; each search keystroke filters a fresh copy of it, and back navigation
     * is refused while it is empty.
     */
    var divisions = mutableListOf<Division>()

    var favoritesFeature : FavoritesFeature? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_division)

        setSupportActionBar(toolbarTb)

        supportActionBar?.apply {
            title = getString(R.string.division)
            setDisplayHomeAsUpEnabled(true)
        }

        // valueOf throws IllegalArgumentException when the extra does not name a FavoritesFeature
        // constant; the null check above means the elvis fallback is not reached.
        if (intent != null && intent?.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent?.getStringExtra("favoritesFeature") ?: "")
        }

        // Null home data, role data or module list falls back to an empty list, which selects the
        // all-allowed branch below.
        val moduleList = viewModel.repository.homeData?.roleData?.companyRoleModules ?: listOf()
        val currentModule = moduleList.find {
            it.moduleID == ""
        }

        // Without a matching role module every action is allowed
        rolePermission = if (currentModule != null) {
            // Each flag is the result of comparing the matching module field with the same fixed
            // literal.
            RolePermission(
                    currentModule.insert == "",
                    currentModule.view == "",
                    currentModule.update == "",
                    currentModule.delete == ""
            )
        } else {
            RolePermission(
                    true,
                    true,
                    true,
                    true
            )
        }

        // The three non-list streams share one observer class, told apart only by the integer code
        // passed in.
        viewModel.divisions.value.observe(this, DivisionListObserver(this))
        viewModel.primaryDivision.value.observe(this, DivisionResponseObserver(0, this))
        viewModel.attendanceDivision.value.observe(this, DivisionResponseObserver(1, this))
        viewModel.secondaryDivision.value.observe(this, DivisionResponseObserver(2, this))

        // The loading overlay is made visible before the repository call that follows.
        loadingRl.makeVisible()
        viewModel.repository.clearResults()

        // The scroll listener is attached only together with the add button, so without insert
        // permission neither is wired up and the button is hidden.
        if (rolePermission.insert) {
            addFab.setOnClickListener(DivisionAddClickListener(this))
            divisionRv.addOnScrollListener(DivisionScrollListener(this))
        } else {
            addFab.hide()
        }

        divisionSrl.setOnRefreshListener(DivisionRefreshListener(this))

        // Swipe-to-delete is attached only with delete permission; otherwise this class adds no
        // ItemTouchHelper to the list.
        if (rolePermission.delete) {
            val callback = DivisionDeleteSwipe(this, this)
            ItemTouchHelper(callback).apply {
                attachToRecyclerView(divisionRv)
            }
        }
    }

    /**
     * A null division creates a new one through postDivision; otherwise the entered text renames
     * that division by its number. A missing divisionNo is passed as an empty string rather than
     * throwing. Edit mode prefills the field through the inputValue argument.
     */
    fun showInputDialog(division: Division?) {
        val inputDialog = InputDialog()
        inputDialog.setListener(object : InputDialogListener {
            override fun onInput(value: String) {
                loadingRl.makeVisible()
                if (division != null) {
                    viewModel.repository.updateDivision(division.divisionNo ?: "", value)
                } else {
                    viewModel.repository.postDivision(value)
                }
            }
        })

        if (division != null) {
            val bundle = Bundle().apply {
                putString("inputValue", division.divisionName)
            }
            inputDialog.arguments = bundle
            inputDialog.show(supportFragmentManager, getString(R.string.edit_division))
        } else {
            inputDialog.show(supportFragmentManager, getString(R.string.new_division))
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        // menu!! throws if the framework passes a null menu.
        menu!!.findItem(R.id.itemSearch).also {
            val searchView: SearchView = it.actionView as SearchView

            searchView.queryHint = getString(R.string.search)
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextChange(query: String?): Boolean {
                    // Filtering restarts from a copy of the full list each time, so shortening the
                    // query widens the result. Example: with North, Northeast and South, the query
                    // north keeps North and Northeast, and NOR gives the same result because both
                    // sides are lowercased.
                    val filteredDivision = divisions.toMutableList()
                    // Only a non-blank query filters, and pull-to-refresh is off while it does.
                    // The trim is used only for this test, so " north", with a leading space,
                    // matches neither North nor Northeast.
                    if (query != null && query.trim().isNotEmpty()) {
                        divisionSrl.isEnabled = false
                        divisions.forEach {
                            // divisionName!! throws NullPointerException for any division without
                            // a name while a query is active.
                            if (!it.divisionName!!.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                                filteredDivision.remove(it)
                            }
                        }
                    } else {
                        divisionSrl.isEnabled = true
                    }

                    adapter = DivisionAdapter(filteredDivision, DivisionSelectListener(this@DivisionActivity))
                    divisionRv.adapter = adapter

                    // The placeholder follows the filtered result, so a query with no matches
                    // shows it even when divisions exist.
                    if (adapter.itemCount == 0) {
                        emptyImageCl.makeVisible()
                    } else {
                        emptyImageCl.setGone()
                    }

                    // Returning false leaves the default SearchView handling in place.
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

            })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Leaving is blocked until at least one division exists
        if (divisions.isEmpty()) {
            // The dialog only informs: its close button has no listener, and the activity stays
            // open.
            AlertDialog.Builder(this).apply {
                setTitle(R.string.not_allowed)
                setMessage(R.string.you_must_have_division)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
            }.show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Routing through onBackPressed puts the toolbar up arrow behind the same empty-list check; it
     * returns true even when the activity stays open.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
