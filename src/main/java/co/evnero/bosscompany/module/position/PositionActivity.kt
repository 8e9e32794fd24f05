/*
 * Lists, searches, adds, edits and swipe-deletes company positions, all backed by the
 * Koin-provided PositionViewModel and its repository. onCreate reads the optional favorites
 * feature and the role permission, wires the LiveData observers and starts the first load behind a
 * loading overlay. The insert and delete permissions decide whether the add button, scroll
 * listener and swipe handler get attached. The positions field feeds both the search filter and
 * the back-press guard. Search rebuilds the adapter from a filtered copy of that list on every
 * keystroke.
 */
package co.evnero.bosscompany.module.position

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.model.RolePermission
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import app.position.list.AddPositionClickListener
import app.position.list.PositionActivityListener
import app.position.list.PositionAdapter
import app.position.list.PositionRefreshListener
import app.position.list.PositionResponseObserver
import app.position.list.PositionScrollListener
import app.position.list.PositionSwipeHandler
import app.position.list.PositionViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class PositionActivity : BaseActivity() {

    val viewModel: PositionViewModel by viewModel()

    lateinit var adapter: PositionAdapter
    lateinit var rolePermission: RolePermission
    /**
     * Starts empty, so until a load fills it both back navigation and search treat the screen as
     * having no positions.
     */
    var positions: List<Position> = ArrayList()
    var favoritesFeature: FavoritesFeature? = null

    @SuppressLint("InflateParams")
    fun showPositionDialog(position: Position? = null) {
        val inputDialog = InputDialog()
        inputDialog.setListener(object : InputDialogListener {
            override fun onInput(inputValue: String) {
                val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
                // The overlay goes up before the repository call, so it is visible while the add
                // or update runs.
                loadingRl.makeVisible()
                if (position != null) {
                    viewModel.positionRepository.updatePosition(position.positionNo ?: "", inputValue)
                } else {
                    viewModel.positionRepository.addPosition(inputValue)
                }
            }
        })

        if (position != null) {
            val bundle = Bundle()
            bundle.putString("inputValue", position.positionName)
            inputDialog.arguments = bundle
            inputDialog.show(supportFragmentManager, getString(R.string.edit_position))
        } else {
            inputDialog.show(supportFragmentManager, getString(R.string.new_position))
        }
    }


    override fun onBackPressed() {
        // Leaving is refused while the list is empty; the dialog is cancelable and its close
        // button does nothing beyond dismissing it.
        if (positions.isEmpty()) {
            val alertBuilder = AlertDialog.Builder(this)
                .setTitle(R.string.not_allowed)
                .setMessage(R.string.you_must_have_position)
                .setCancelable(true)
            alertBuilder.setPositiveButton(getString(R.string.close), null)
            alertBuilder.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_position)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarTb))
        supportActionBar?.let {
            it.title = getString(R.string.position)
            it.setDisplayHomeAsUpEnabled(true)
        }

        if (intent?.getStringExtra("favoritesFeature") != null) {
            val featureName = intent.getStringExtra("favoritesFeature") ?: ""
            // valueOf throws IllegalArgumentException when the extra does not name a
            // FavoritesFeature constant, so callers must pass an exact enum name.
            favoritesFeature = FavoritesFeature.valueOf(featureName)
        }

        // Without a matching role entry every action is allowed
        val homeData = viewModel.positionRepository.homeData
        val rolePermissions = homeData?.roleData?.companyRoleModules
        val permission = rolePermissions?.find { it.moduleID == "" }
        rolePermission = if (permission != null) {
            RolePermission(
                insert = permission.insert == "",
                view = permission.view == "",
                update = permission.update == "",
                delete = permission.delete == "")
        } else RolePermission(true, true, true, true)

        // positionsCache delivers results to the screen, while each of the three lazy streams
        // below triggers another loadPositions on any emission, whatever its value.
        viewModel.positionsCache.observe(this, PositionResponseObserver<Any>(this))
        viewModel.positionsLazy.observe(this, Observer<Any?> { viewModel.positionRepository.loadPositions() })
        viewModel.rolesLazy.observe(this, Observer<Any?> { viewModel.positionRepository.loadPositions() })
        viewModel.permissionsLazy.observe(this, Observer<Any?> { viewModel.positionRepository.loadPositions() })

        val loadingRl = findViewById<RelativeLayout>(R.id.loadingRl)
        // Shown before the first load so the list area is covered until results arrive.
        loadingRl.makeVisible()

        viewModel.positionRepository.loadPositions()

        // Without insert permission the add button is hidden and no scroll listener is attached to
        // the list.
        if (rolePermission.insert) {
            findViewById<FloatingActionButton>(R.id.addFab).setOnClickListener(AddPositionClickListener(this))
            findViewById<RecyclerView>(R.id.positionRv).addOnScrollListener(PositionScrollListener(this))
        } else {
            findViewById<FloatingActionButton>(R.id.addFab).hide()
        }

        // Pull-to-refresh is wired regardless of permissions, but search turns it off while a
        // query is active.
        findViewById<SwipeRefreshLayout>(R.id.positionSrl).setOnRefreshListener(PositionRefreshListener(this))

        // Swipe-to-delete exists only with delete permission; otherwise no touch helper is
        // attached to the list.
        if (rolePermission.delete) {
            val swipeHandler = PositionSwipeHandler(this, this)
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(findViewById(R.id.positionRv))
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through onBackPressed, so the empty-list guard applies to the toolbar
        // arrow too.
        onBackPressed()
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // The menu is assumed non-null here and the search item's action view is assumed to be a
        // SearchView.
        val searchItem = menu!!.findItem(R.id.itemSearch)
        val searchView = searchItem.actionView as SearchView

        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                val filterPositions = ArrayList(positions)
                // A blank or whitespace-only query counts as empty, showing every position and
                // re-enabling pull-to-refresh.
                if (newText != null && newText.trim().isNotEmpty()) {
                    val positionSrl = findViewById<SwipeRefreshLayout>(R.id.positionSrl)
                    positionSrl.isEnabled = false
                    // Matching is a case-insensitive substring test in the default locale on the
                    // untrimmed query. For example, "eng" keeps "Senior Engineer", but " eng" with
                    // a leading space does not. A position with a null name throws here.
                    for (position in positions)
                        if (!position.positionName!!.toLowerCase(Locale.getDefault())
                                .contains(newText.toLowerCase(Locale.getDefault()))
                        ) {
                            filterPositions.remove(position)
                        }

                } else {
                    val positionSrl = findViewById<SwipeRefreshLayout>(R.id.positionSrl)
                    positionSrl.isEnabled = true
                }

                // Each keystroke replaces the adapter field with a new adapter over the filtered
                // copy, so positions itself is never narrowed.
                adapter = PositionAdapter(filterPositions, PositionActivityListener(this@PositionActivity))
                val positionRv = findViewById<RecyclerView>(R.id.positionRv)
                positionRv.adapter = adapter

                // The empty image appears whenever the filter leaves zero items, including when
                // positions itself is empty.
                if (adapter.itemCount == 0) {
                    val emptyImageCl = findViewById<ConstraintLayout>(R.id.emptyImageCl)
                    emptyImageCl.makeVisible()
                } else {
                    val emptyImageCl = findViewById<ConstraintLayout>(R.id.emptyImageCl)
                    setGone(emptyImageCl)
                }

                // Returning false leaves the SearchView's default handling in place.
                return false
            }

            override fun onQueryTextSubmit(newText: String?): Boolean {
                return false
            }
        })

        return super.onCreateOptionsMenu(menu)
    }
}
