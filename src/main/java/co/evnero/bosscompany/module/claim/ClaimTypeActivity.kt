/*
 * Lists the company's claim types with search, add, rename and swipe-to-delete. claimTypes holds
 * the full list and filteredClaimTypes is the subset the adapter shows. The search listener
 * rebuilds that subset in place and notifies the adapter. The list, save, edit and delete results
 * arrive through observers on ClaimViewModel. Adding and renaming go through an InputDialog whose
 * ClaimTypeSaveCallback receives the activity and, when renaming, the claim type being renamed.
 * onCreate sets up the adapter before any observer registers, since the observers and callbacks
 * reach it through claimTypeAdapter().
 */
package co.evnero.bosscompany.module.claim

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import app.claim.adapter.ClaimTypeAdapter
import app.claim.callbacks.ClaimTypeAddClickListener
import app.claim.callbacks.ClaimTypeListObserver
import app.claim.callbacks.ClaimTypeRefreshListener
import app.claim.callbacks.ClaimTypeSaveCallback
import app.claim.callbacks.ClaimTypeScrollListener
import app.claim.callbacks.ClaimTypeSelectedLambda
import app.claim.callbacks.ClaimTypeSwipeCallback
import app.claim.viewmodel.ClaimViewModel
import app.network.api.makeVisible
import app.ui.filter.InputDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_claim_type.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ClaimTypeResponseObserver
import java.util.Locale

/**
 * The company's claim types: search, add, rename (tap), delete (swipe). The default types (no
 * company id) can't be deleted.
 */
class ClaimTypeActivity : BaseActivity() {
    val claimTypes = ArrayList<ClaimType>()
    /**
     * The adapter holds this very list, so it must be changed in place and then notified.
     */
    val filteredClaimTypes = ArrayList<ClaimType>()
    val claimTypeViewModel: ClaimViewModel by viewModel()
    lateinit var adapter: ClaimTypeAdapter

    /**
     * Returns the lateinit adapter; calling it before onCreate assigns it throws.
     */
    fun claimTypeAdapter() = adapter

    companion object {
        /** Opens the name editor: empty to add a type, filled with [claimType]'s name to rename it. */
        fun showClaimTypeEditor(activity: ClaimTypeActivity, claimType: ClaimType?) {
            InputDialog().apply {
                // With a null claimType, 'inputValue' is null and the editor starts empty.
                arguments = Bundle().apply { putString("inputValue", claimType?.claimTypeName) }
                setListener(ClaimTypeSaveCallback(activity, claimType))
                // The localized title is also passed as the fragment tag: the add string when
                // claimType is null, otherwise the rename string.
                show(activity.supportFragmentManager, activity.getString(if (claimType == null) R.string.add_claim_type else R.string.rename_claim_type))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_type)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.claim_type)
            setDisplayHomeAsUpEnabled(true)
        }

        adapter = ClaimTypeAdapter(filteredClaimTypes, ClaimTypeSelectedLambda(this))
        claimTypeRv.adapter = adapter
        // 1 is DividerItemDecoration.VERTICAL.
        claimTypeRv.addItemDecoration(DividerItemDecoration(this, 1))
        claimTypeRv.addOnScrollListener(ClaimTypeScrollListener(this))
        // The swipe callback receives this activity for both of its parameters.
        ItemTouchHelper(ClaimTypeSwipeCallback(this, this)).attachToRecyclerView(claimTypeRv)
        claimTypeFab.setOnClickListener(ClaimTypeAddClickListener(this))
        claimTypeSrl.setOnRefreshListener(ClaimTypeRefreshListener(this))

        claimTypeViewModel.claimTypes.observe(this, ClaimTypeListObserver(this))
        // One observer class serves all three results, told apart by 0 for save, 1 for edit and 2
        // for delete, as paired here.
        claimTypeViewModel.claimTypeSaveStatus.observe(this, ClaimTypeResponseObserver(0, this))
        claimTypeViewModel.claimTypeEditStatus.observe(this, ClaimTypeResponseObserver(1, this))
        claimTypeViewModel.claimTypeDeleteStatus.observe(this, ClaimTypeResponseObserver(2, this))

        // Raised before the first refresh() request.
        loadingRl.makeVisible()
        claimTypeViewModel.refresh()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val searchView = menu.findItem(R.id.itemSearch).actionView as SearchView
        searchView.queryHint = getString(R.string.search)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; the filtering is
            // already done on each change.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Both the query and the names are trimmed and lower-cased with Locale.ROOT, so
                // "Travel " matches "TRAVEL allowance", and an empty query keeps every type.
                val query = newText.orEmpty().trim().lowercase(Locale.ROOT)
                filteredClaimTypes.clear()
                // Always filtered from the full claimTypes, not from the previous result, so
                // deleting characters widens the list again; a type with a null name counts as ""
                // and matches only an empty query.
                filteredClaimTypes.addAll(claimTypes.filter { it.claimTypeName.orEmpty().lowercase(Locale.ROOT).contains(query) })
                adapter.notifyDataSetChanged()
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back.
        onBackPressed()
        return true
    }
}
