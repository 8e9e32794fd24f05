/*
 * Shows the cash flow categories of one transaction type, income or expense, chosen by a radio
 * group, and lets the user add, edit and delete them or mark some as hidden. onCreate asks the
 * view model's API service to fetch categories, and each categoryLiveData emission stores the data
 * and rebuilds the adapter through loadCategoryList. resultLiveData ends the loading overlay and
 * the swipe refresh. Hide mode is switched by the options menu, Back and Up, and updateEditMode
 * then swaps the toolbar, menu items and adapter. hiddenList is shared between the activity and
 * the adapter and is sent to the API on save.
 */
package co.evnero.bosscompany.module.cashflow.category

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import app.core.ui.DialogCallback
import app.core.common.module.cashflow.category.CashFlowCategoryActionListener
import app.core.common.module.cashflow.category.CashFlowCategoryAdapter
import app.core.common.module.cashflow.category.CashFlowCategoryViewModel
import app.core.common.module.cashflow.category.CategoryDialogFragment
import app.network.api.makeVisible
import app.network.api.setGone

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson
import com.orhanobut.logger.Logger

import kotlinx.android.synthetic.main.activity_cash_flow_category.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class CashFlowCategoryActivity : BaseActivity() {
    private val viewModel: CashFlowCategoryViewModel by viewModel()
    /**
     * True while the user is picking categories to hide; set it before calling updateEditMode,
     * which reads it to choose the layout.
     */
    private var hideCategoryMode = false
    /**
     * Assigned in onCreateOptionsMenu; updateEditMode throws UninitializedPropertyAccessException
     * if it runs before the menu is created.
     */
    private lateinit var itemSelectAll: MenuItem
    private lateinit var itemSave: MenuItem
    private lateinit var itemHideCategory: MenuItem
    private lateinit var adapter: CashFlowCategoryAdapter
    /**
     * cashFlowCategoryNo values marked as hidden in hide mode; seeded by updateEditMode, replaced
     * through the adapter callback, refilled by select all and sent by save.
     */
    private var hiddenList = arrayListOf<String>()
    private val logTag = "CashFlowCategoryActivity"
    /**
     * Latest value from categoryLiveData, null until the first emission.
     */
    private var categoryData: CashFlowCategoryData? = null

    /**
     * Each call builds a new adapter wired to this activity's actions; callers must store it in
     * both the adapter field and the RecyclerView.
     */
    private fun createAdapter(
        listData: List<CashFlowCategory>,
        hideMode: Boolean,
        hiddenList: ArrayList<String>
    ): CashFlowCategoryAdapter {
        return CashFlowCategoryAdapter(
            listData,
            hideMode,
            hiddenList,
            object : CashFlowCategoryActionListener {
                // Takes over the adapter's list reference so that select all and save work on the
                // user's current marks.
                override fun onHiddenListChanged(hiddenList: ArrayList<String>) {
                    this@CashFlowCategoryActivity.hiddenList = hiddenList
                }

                // Yes routes to onDismissed, which shows loadingRl and requests deletion by
                // cashFlowCategoryNo; No routes to onConfirmed, which does nothing. loadingRl
                // stays visible until resultLiveData emits, because only that observer hides it.
                override fun onDeleteClicked(cashFlowCategory: CashFlowCategory) {
                    val context: Context = this@CashFlowCategoryActivity
                    val title = "${getString(R.string.delete)} ${cashFlowCategory.categoryName}"
                    val message = getString(R.string.are_you_sure_you_want_to_delete_this_category)
                    val dialogOptionListener = object : DialogCallback {
                        override fun onDismissed() {
                            loadingRl.makeVisible()
                            viewModel.apiService.deleteCashFlowCategory(cashFlowCategory.cashFlowCategoryNo)
                        }

                        override fun onConfirmed() {

                        }
                    }

                    // Confirmation dialog that cannot be cancelled from outside
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(title)
                    builder.setMessage(message)
                    builder.setCancelable(false)
                    builder.setPositiveButton(context.getString(R.string.yes)) { _, _ ->
                        dialogOptionListener.onDismissed()
                    }
                    builder.setNegativeButton(context.getString(R.string.no)) { _, _ ->
                        dialogOptionListener.onConfirmed()
                    }
                    builder.create().show()
                }

                // Passes the tapped category as JSON under the "categoryData" key; the add button
                // opens the same dialog with no arguments.
                override fun onCategoryClicked(cashFlowCategory: CashFlowCategory) {
                    val dialog = CategoryDialogFragment()
                    dialog.arguments = Bundle().apply {
                        putString("categoryData", Gson().toJson(cashFlowCategory))
                    }
                    dialog.show(supportFragmentManager, null)
                }
            }
        )
    }

    /**
     * Builds the normal, non-hide adapter for the checked type with an empty hidden list, so no
     * rows show as marked.
     */
    private fun loadCategoryList() {
        adapter = if (transactionIncomeRadio.isChecked) {
            // Falls back to an empty list if categoryData or the chosen list is null, until
            // categoryLiveData has delivered data. It reads the activity's own copy, while hide mode reads
            // viewModel.categoryData.
            createAdapter(categoryData?.incomeList ?: arrayListOf(), false, arrayListOf())
        } else {
            createAdapter(categoryData?.expenseList ?: arrayListOf(), false, arrayListOf())
        }

        cashFlowCategoryRv.adapter = adapter
    }

    /**
     * Switches the whole screen between normal and hide mode from hideCategoryMode; needs the menu
     * items to exist already.
     */
    private fun updateEditMode() {
        // In hide mode the type radio group, add button and swipe refresh are disabled, so the
        // list type stays fixed until the user saves or goes back.
        if (hideCategoryMode) {
            itemSelectAll.isVisible = true
            itemSave.isVisible = true
            itemHideCategory.isVisible = false
            cashFlowCategoryRefreshSrl.isEnabled = false
            transactionTypeLabelTv.setGone()
            transactionTypeRadioGroup.setGone()
            addCategoryFab.hide()
            supportActionBar?.title = getString(R.string.hidden_categories)
            if (transactionIncomeRadio.isChecked) {
                // The same list object is kept in hiddenList and given to the adapter, so later
                // in-place changes by select all reach the adapter.
                hiddenList = viewModel.hiddenCategoryNos(CashFlowTransactionType.INCOME)
                supportActionBar?.subtitle = getString(R.string.income)
                val incomeList =
                    if (viewModel.categoryData?.incomeList != null) viewModel.categoryData?.incomeList!! else arrayListOf()
                adapter = createAdapter(incomeList, true, hiddenList)
            } else {
                hiddenList = viewModel.hiddenCategoryNos(CashFlowTransactionType.EXPENSE)
                supportActionBar?.subtitle = getString(R.string.expense)
                val expenseList =
                    if (viewModel.categoryData?.expenseList != null) viewModel.categoryData?.expenseList!! else arrayListOf()
                adapter = createAdapter(expenseList, true, hiddenList)
            }
            cashFlowCategoryRv.adapter = adapter
        } else {
            itemSelectAll.isVisible = false
            itemSave.isVisible = false
            itemHideCategory.isVisible = true
            cashFlowCategoryRefreshSrl.isEnabled = true
            transactionTypeLabelTv.makeVisible()
            transactionTypeRadioGroup.makeVisible()
            addCategoryFab.show()
            supportActionBar?.title = getString(R.string.category)
            supportActionBar?.subtitle = ""
            // Clears the list object in place, so any other holder of that same object also sees
            // it empty.
            hiddenList.clear()
            loadCategoryList()
        }
    }

    /**
     * Back in hide mode only leaves the mode and discards the unsaved marks; otherwise it closes
     * the activity.
     */
    override fun onBackPressed() {
        if (hideCategoryMode) {
            hideCategoryMode = false
            updateEditMode()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_flow_category)
        setSupportActionBar(toolbarSubtitleTb)

        supportActionBar?.apply {
            title = getString(R.string.category)
            subtitle = ""
            setDisplayHomeAsUpEnabled(true)
        }

        // isRefreshing is reset by the resultLiveData observer, not here.
        cashFlowCategoryRefreshSrl.setOnRefreshListener { viewModel.apiService.fetchCashFlowCategories() }
        cashFlowCategoryRv.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
        // Both radio listeners rebuild a normal adapter from viewModel.categoryData; in hide mode
        // the radio group is gone, so they only fire in normal mode.
        transactionIncomeRadio.setOnClickListener {
            adapter =
                createAdapter(viewModel.categoryData?.incomeList ?: arrayListOf(), false, arrayListOf())
            cashFlowCategoryRv.adapter = adapter
        }
        transactionExpenseRadio.setOnClickListener {
            adapter =
                createAdapter(viewModel.categoryData?.expenseList ?: arrayListOf(), false, arrayListOf())
            cashFlowCategoryRv.adapter = adapter
        }

        // The add button hides on downward scroll and shows on upward scroll or at the top; for
        // example scrollY 120 after 80 hides it, and 40 after 80 shows it.
        cashFlowCategorySv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY) {
                addCategoryFab.hide()
            }

            if (scrollY < oldScrollY) {
                addCategoryFab.show()
            }

            if (scrollY == 0) {
                addCategoryFab.show()
            }
        })

        addCategoryFab.setOnClickListener {
            CategoryDialogFragment().show(supportFragmentManager, null)
        }

        viewModel.categoryLiveData.observe(this, Observer { data ->
            categoryData = data
            loadCategoryList()
        })

        viewModel.resultLiveData.observe(this, Observer {
            loadingRl.setGone()
            cashFlowCategoryRefreshSrl.isRefreshing = false
        })

        // First load; the overlay is hidden again when resultLiveData emits.
        loadingRl.makeVisible()
        viewModel.apiService.fetchCashFlowCategories()

        // A true "newCategory" extra opens the add dialog straight away by simulating a tap on the
        // button.
        if (intent.getBooleanExtra("newCategory", false)) {
            addCategoryFab.performClick()
        }
    }

    /**
     * The !! operators throw if the menu is null or the menu resource lacks these ids.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_cashflow_category, menu)
        itemSelectAll = menu?.findItem(R.id.itemSelectAll)!!
        itemSave = menu.findItem(R.id.itemSave)!!
        itemHideCategory = menu.findItem(R.id.itemHideCategory)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Select all toggles: if every category of the current type is already marked, it
            // clears the marks; otherwise it marks all. With 5 income categories and 2 marked, one
            // tap gives 5 and a second tap gives 0. If categoryData is null the sizes never match,
            // so the list ends empty.
            R.id.itemSelectAll -> {
                Logger.d("$logTag  onOptionsItemSelected itemSelectAll()")
                // Returns false, leaving the item unhandled, when it is chosen outside hide mode.
                if (!hideCategoryMode) return false

                if (transactionIncomeRadio.isChecked) {
                    if (hiddenList.size == viewModel.categoryData?.incomeList?.size) {
                        hiddenList.clear()
                    } else {
                        hiddenList.clear()
                        viewModel.categoryData?.incomeList?.forEach { hiddenList.add(it.cashFlowCategoryNo) }
                    }
                    // hiddenList is changed in place, not reassigned, so notifyDataSetChanged lets
                    // the adapter that holds this list redraw the marks.
                    adapter.notifyDataSetChanged()
                } else {
                    if (hiddenList.size == viewModel.categoryData?.expenseList?.size) {
                        hiddenList.clear()
                    } else {
                        hiddenList.clear()
                        viewModel.categoryData?.expenseList?.forEach { hiddenList.add(it.cashFlowCategoryNo) }
                    }
                    adapter.notifyDataSetChanged()
                }
                return true
            }

            // Sends the marks for the checked type and then leaves hide mode at once without
            // waiting for a response; leaving the mode clears hiddenList in place right after the
            // call.
            R.id.itemSave -> {
                Logger.d("$logTag  onOptionsItemSelected itemSave()")
                if (!hideCategoryMode) return false

                if (transactionIncomeRadio.isChecked) {
                    viewModel.apiService.hideCashFlowCategories(
                        CashFlowTransactionType.INCOME,
                        hiddenList
                    )
                } else {
                    viewModel.apiService.hideCashFlowCategories(
                        CashFlowTransactionType.EXPENSE,
                        hiddenList
                    )
                }

                hideCategoryMode = false
                updateEditMode()
                return true
            }

            // Enters hide mode, seeding the marks from the view model's stored hidden numbers for
            // the checked type.
            R.id.itemHideCategory -> {
                Logger.d("$logTag  onOptionsItemSelected itemHideCategory()")
                if (hideCategoryMode) return false

                hideCategoryMode = true
                updateEditMode()
                return true
            }

        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * In hide mode Up only leaves the mode and returns false; otherwise it finishes the activity
     * and returns the superclass result.
     */
    override fun onSupportNavigateUp(): Boolean {
        var goFragment = false

        if (hideCategoryMode) {
            hideCategoryMode = false
            updateEditMode()
        } else {
            finish()
            goFragment = super.onSupportNavigateUp()
        }

        return goFragment
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
