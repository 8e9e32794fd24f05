/*
 * Lists budget categories with search, swipe handling, pull-to-refresh and an add button, with
 * swiping and adding gated by role permissions built from cached home data. onCreate requests
 * refreshBudgetCategories, and results reach the activity through four LiveData observers, each
 * given the activity. categoryList is the source the search filters; each text change rebuilds the
 * adapter from a filtered copy. showCategoryDialog collects a name and calls the repository's add
 * or update, showing the loading view first.
 */
package co.evnero.bosscompany.module.budget

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.widget.SearchView
import app.network.api.makeVisible
import app.network.api.setGone
import app.core.ui.FabScrollListener
import app.ui.model.RolePermission
import app.budget.ui.AddCategoryClickListener
import app.budget.ui.BudgetCategoryCallback
import app.budget.ui.BudgetCategoryStatusObserver
import app.budget.ui.BudgetCategorySwipeHandler
import app.budget.ui.CategoriesObserver
import app.budget.ui.CategoryRefreshListener
import app.budget.ui2.BudgetCategoryAdapter
import app.budget.detail.BudgetDetailViewModel
import app.ui.filter.InputDialog
import app.ui.filter.InputDialogListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import androidx.recyclerview.widget.ItemTouchHelper
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_budget_category.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BudgetCategoryEventObserver

class BudgetCategoryActivity : BaseActivity() {
    val viewModel: BudgetDetailViewModel by viewModel()
    var favoritesFeature: FavoritesFeature? = null
    lateinit var rolePermission: RolePermission
    val tag = BudgetCategoryActivity::class.java.simpleName
    lateinit var adapter: BudgetCategoryAdapter
    /**
     * Starts empty, so a search before data arrives shows the empty-state view.
     */
    var categoryList: List<BudgetCategories> = emptyList()
    var gson = Gson()

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_budget_category)

        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(intent.getStringExtra("favoritesFeature") ?: "")
        }

        // Same permission derivation as the dashboard: a null home data or no matching module
        // falls back to all four flags true.
        val role = viewModel.repository.getHomeData()
        val budgetRole = role?.roleData?.companyRoleModules?.find { it.moduleID == "" }
        // Without a matching role module every action is allowed
        rolePermission = if (budgetRole != null)
            RolePermission(
                budgetRole.insert == "",
                budgetRole.view == "",
                budgetRole.update == "",
                budgetRole.delete == ""
            )
        else RolePermission(true, true, true, true)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.budget_category)
            setDisplayHomeAsUpEnabled(true)
        }

        // Without delete permission no swipe helper is attached, so rows cannot be swiped.
        if (rolePermission.delete)
            ItemTouchHelper(BudgetCategorySwipeHandler(this, this)).attachToRecyclerView(categoryRv)

        categorySrl.setOnRefreshListener(CategoryRefreshListener(this))
        // The click listener is set even when the button is hidden below.
        categoryAddFab.setOnClickListener(AddCategoryClickListener(this))

        // With insert permission the button reacts to list scrolling; otherwise it is hidden and
        // no scroll listener is added.
        if (rolePermission.insert) categoryRv.addOnScrollListener(FabScrollListener(categoryAddFab))
        else categoryAddFab.hide()

        viewModel.budgetName.observe(this, CategoriesObserver(this))
        viewModel.amount.observe(this, BudgetCategoryStatusObserver(this))
        // Status and used amount share one observer type, told apart by its first argument.
        viewModel.status.observe(this, BudgetCategoryEventObserver<Any>(0, this))
        viewModel.usedAmount.observe(this, BudgetCategoryEventObserver<Any>(1, this))

        loadingRl.makeVisible()
        viewModel.repository.refreshBudgetCategories()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        // menu!! throws if the framework passes null.
        val searchItem = menu!!.findItem(R.id.itemSearch)
        val searchView = searchItem.actionView as SearchView

        searchView.apply {
            queryHint = getString(R.string.search)
            setOnQueryTextListener(object: SearchView.OnQueryTextListener{
                override fun onQueryTextChange(query: String?): Boolean {

                    // A copy, so removing non-matches never alters categoryList itself.
                    val list = ArrayList(categoryList)

                    // Refreshing is only allowed while the full list is shown
                    if (query == null || query.trim().isEmpty()) categorySrl.setEnabled(true)
                    else {
                        categorySrl.setEnabled(false)
                        for (category in categoryList) {
                            // Case-insensitive substring match; with "Food" and "Rent", the query
                            // "fo" keeps only "Food". The query is trimmed only for the empty
                            // check, so " fo" matches neither. A null category name throws.
                            if (!category.budgetCategoryName!!.toLowerCase().contains(query.toLowerCase()))
                                list.remove(category)
                        }
                    }

                    // A new adapter replaces the field on every keystroke, so adapter always
                    // reflects the current filter.
                    adapter = BudgetCategoryAdapter(list, BudgetCategoryCallback(this@BudgetCategoryActivity))
                    categoryRv.setAdapter(adapter)

                    // The empty-state view toggles on the filtered count, not on the full list.
                    if (adapter.itemCount == 0)
                        emptyImageCl.makeVisible()
                    else
                        emptyImageCl.setGone()

                    // Returning false leaves any further handling to the SearchView.
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

            })
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {

        // Calls BaseActivity's onBackPressed directly, bypassing this class's override, which only
        // delegates anyway.
        super<BaseActivity>.onBackPressed()

        return super.onSupportNavigateUp()
    }

    // Edits the given category, or adds a new one when it is null
    fun showCategoryDialog(category: BudgetCategories?) {

        // A fresh dialog each call, so the listener captures this call's category.
        val categoryDialog = InputDialog()

        categoryDialog.setListener(object : InputDialogListener {
            override fun onInput(value: String) {

                loadingRl.makeVisible()

                if (category != null) {
                    // budgetCategoryNo!! throws if the category has no number.
                    viewModel.repository.updateBudgetCategory(category.budgetCategoryNo!!, value)
                } else {
                    viewModel.repository.addBudgetCategory(value)
                }
            }

        })

        if (category != null){

            val bundle = Bundle()
            // Edit mode prefills the dialog through the "inputValue" argument; add mode passes no
            // arguments.
            bundle.putString("inputValue", category.budgetCategoryName)
            categoryDialog.setArguments(bundle)
            // The localized string is passed as the fragment tag.
            categoryDialog.show(supportFragmentManager, getString(R.string.edit_category))

        } else {
            categoryDialog.show(supportFragmentManager, getString(R.string.add_category))
        }
    }

}
