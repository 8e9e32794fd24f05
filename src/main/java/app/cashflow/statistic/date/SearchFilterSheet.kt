/*
 * Lets the user pick a wallet, a transaction type and a category, then passes the three picks to a
 * SearchFilterListener when the filter button is tapped. The starting picks come from the
 * "filterWallet", "filterTransactionType" and "filterCategory" argument strings. Wallets are
 * copied from the repository's cached dashboard, the type list is built in place, and categories
 * are fetched and then rebuilt by a LiveData observer. The fields selectedWalletNo, selectedType
 * and selectedCategoryNo are shared state: the pick dialogs write them and FilterClickListener
 * reads them. setOnWalletListener must be called before the apply button is tapped.
 */
package app.cashflow.statistic.date

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.model.NameValue
import app.network.api.unWrap
import org.koin.androidx.viewmodel.ext.android.getViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.helper.enums.CashFlowWalletBackground
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SearchFilterSheet : BottomSheetDialogFragment() {
    /**
     * Resolved on first access through FilterViewModelLazy. LazyThreadSafetyMode.NONE adds no
     * locking, so the result is undefined if several threads touch it first.
     */
    val viewModel: SearchTransactionViewModel by lazy(LazyThreadSafetyMode.NONE, FilterViewModelLazy(this))
    /**
     * Unset until setOnWalletListener runs; tapping apply before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: SearchFilterListener

    fun setOnWalletListener(listener: SearchFilterListener) {
        this.listener = listener
    }
    var wallets = ArrayList<CashFlowDashboard>()
    /**
     * Holds a cashFlowWalletNo, where "-1" is the prepended all-wallets entry. onCreateView
     * overwrites it from the arguments.
     */
    var selectedWalletNo = ""
    var transactionTypes = ArrayList<NameValue>()
    /**
     * Holds a NameValue.name from transactionTypes: "-1" for all types or the income/expense code.
     * It is "" only when the argument was empty, which hides the category row.
     */
    var selectedType = ""
    var incomeCategories = ArrayList<CashFlowCategory>()
    var expenseCategories = ArrayList<CashFlowCategory>()
    /**
     * Holds a cashFlowCategoryNo. It is reset to "-1" when the type changes, and to "" when the
     * observer cannot find a name for it.
     */
    var selectedCategoryNo = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The show listener configures the sheet's behaviour, which only exists once the dialog is
        // shown.
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    /**
     * On show, forces the sheet fully expanded, skips the collapsed state, blocks hiding and
     * installs the drag callback.
     */
    object BottomSheetShowListener : DialogInterface.OnShowListener {
        // Keeps the sheet expanded when the user starts dragging it
        class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Any drag is answered by snapping back to expanded, so the user cannot drag the
                // sheet closed and must use the close or apply button.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

        override fun onShow(dialogInterface: DialogInterface?) {
            val dialog = dialogInterface as BottomSheetDialog?
            val layout = dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (layout != null) {
                BottomSheetBehavior.from(layout).state = BottomSheetBehavior.STATE_EXPANDED
                BottomSheetBehavior.from(layout).skipCollapsed = true
                BottomSheetBehavior.from(layout).isHideable = false
                BottomSheetBehavior.from(layout).addBottomSheetCallback(BottomSheetStateCallback())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottomsheet_cashflow_search_filter, container, false)
        // All three argument keys must be present; a missing bundle or key throws
        // NullPointerException through !!.
        this.selectedWalletNo = this.arguments?.getString("filterWallet")!!
        this.selectedType = this.arguments?.getString("filterTransactionType")!!
        this.selectedCategoryNo = this.arguments?.getString("filterCategory")!!

        // Create Cash Flow Wallet
        this.wallets = ArrayList((viewModel.repository.getCashFlowDashboard().value?.data as List<CashFlowDashboard>?)!!)
        // The "-1" entry sits at index 0, so the picker's positions map straight onto this list
        // and index 0 means all wallets.
        this.wallets.add(0, CashFlowDashboard("-1", getString(R.string.all_wallets), CashFlowWalletBackground.BLOB_PURPLE.value.toString(), null, null, null, null, null, null))
        when {
            (this.selectedWalletNo != "") -> {
                // An unknown wallet number leaves the label null, which shows as empty.
                view.findViewById<TextView>(R.id.searchTransactionWalletTv).text = this.wallets.find { it.cashFlowWalletNo == this.selectedWalletNo }?.walletName
            }
            else -> view.findViewById<TextView>(R.id.searchTransactionWalletTv).text = this.wallets[0].walletName
        }
        view.findViewById<TextView>(R.id.searchTransactionWalletTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val builder = AlertDialog.Builder(this@SearchFilterSheet.requireContext())
                val listAdapter = ArrayAdapter<String>(this@SearchFilterSheet.requireContext(), android.R.layout.simple_list_item_1)
                builder.setTitle(R.string.select_wallet)
                for (w in wallets) listAdapter.add(w.walletName)

                // which is the adapter position, and it matches the wallets index because the
                // adapter was filled from wallets in the same order.
                builder.setAdapter(listAdapter) { dialog, which ->
                    view.findViewById<TextView>(R.id.searchTransactionWalletTv).text = wallets[which].walletName
                    selectedWalletNo = wallets[which].cashFlowWalletNo
                    dialog.dismiss()
                }
                builder.show()
            }
        })
        // End Create Cash Flow Wallet

        // Load Cash Flow Type
        this.transactionTypes.add(NameValue("-1", getString(R.string.all_transactions)))
        this.transactionTypes.add(NameValue(CashFlowTransactionType.INCOME.value.toString(), getString(R.string.income)))
        this.transactionTypes.add(NameValue(CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.expense)))
        if (selectedType != "") {
            // Looks up by code and shows the label. For example, the income code shows the income
            // string; an unknown code shows nothing.
            view.findViewById<TextView>(R.id.searchTransactionTypeTv).text = this.transactionTypes.find { it.name == selectedType }?.value
        } else {
            view.findViewById<TextView>(R.id.searchTransactionTypeTv).text = getString(R.string.all_transactions)
        }

        view.findViewById<TextView>(R.id.searchTransactionTypeTv).setOnClickListener(TransactionTypeClickListener(this, view))

        this.viewModel.cashFlowCategories.observe(viewLifecycleOwner, object : Observer<Resource<CashFlowCategoryData?>?> {
            override fun onChanged(value: Resource<CashFlowCategoryData?>?) {
                // Continues only when unWrap returns true and data is present. Both lists are then
                // cleared and rebuilt with their "-1" all-categories entry first.
                if (value.unWrap(this@SearchFilterSheet.requireContext()) && value?.data != null) {
                    incomeCategories.clear()
                    incomeCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(), getString(R.string.all_categories), null, null, null, null))
                    incomeCategories.addAll(value?.data!!.incomeList)

                    expenseCategories.clear()
                    expenseCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.all_categories), null, null, null, null))
                    expenseCategories.addAll(value.data!!.expenseList)

                    // Any non-empty type other than income, including "-1", is looked up in the
                    // expense list.
                    when {
                        (selectedType != "") -> {
                            view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text =
                                when {
                                    selectedType == CashFlowTransactionType.INCOME.value.toString() -> {
                                        incomeCategories.find { it.cashFlowCategoryNo == selectedCategoryNo }?.categoryName
                                    }
                                    else -> {
                                        expenseCategories.find { it.cashFlowCategoryNo == selectedCategoryNo }?.categoryName
                                    }
                                }
                        }
                        else -> view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text = getString(R.string.all_categories)
                    }

                    // When the stored number matches no category name, the selection is cleared to
                    // "" and the label falls back to all categories.
                    if (view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text.isNullOrBlank()) {
                        selectedCategoryNo = ""
                        view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text = getString(R.string.all_categories)
                    }
                }
            }
        })

        // Placeholders let the category picker offer "all categories" before the fetch returns;
        // the observer later clears and rebuilds both lists.
        this.incomeCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.INCOME.value.toString(), getString(R.string.all_categories), null, null, null, null))
        this.expenseCategories.add(0, CashFlowCategory("-1", "-1", CashFlowTransactionType.EXPENSE.value.toString(), getString(R.string.all_categories), null, null, null, null))
        when {
            (selectedType == "") -> view.findViewById<LinearLayout>(R.id.searchTransactionCategoryLayout).setGone()
            else -> view.findViewById<LinearLayout>(R.id.searchTransactionCategoryLayout).makeVisible()
        }
        view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text = getString(R.string.all_categories)
        // The results arrive through the cashFlowCategories observer registered above.
        viewModel.repository.fetchCashFlowCategories()

        view.findViewById<TextView>(R.id.searchTransactionCategoryTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val builder = AlertDialog.Builder(this@SearchFilterSheet.requireContext())
                val listAdapter = ArrayAdapter<String>(this@SearchFilterSheet.requireContext(), android.R.layout.simple_list_item_1)
                builder.setTitle(R.string.select_category)
                // The same type test as the observer: income uses the income list, and everything
                // else uses the expense list.
                when {
                    selectedType == CashFlowTransactionType.INCOME.value.toString() -> {
                        for (c in incomeCategories) listAdapter.add(c.categoryName)
                    }
                    else -> {
                        for (c in expenseCategories) listAdapter.add(c.categoryName)
                    }
                }

                // which indexes the same list that filled the adapter, so name and number stay
                // paired.
                builder.setAdapter(listAdapter) { dialog, which ->
                    when {
                        selectedType == CashFlowTransactionType.INCOME.value.toString() -> {
                            view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text = incomeCategories[which].categoryName
                            selectedCategoryNo = incomeCategories[which].cashFlowCategoryNo
                        }
                        else -> {
                            view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text = expenseCategories[which].categoryName
                            selectedCategoryNo = expenseCategories[which].cashFlowCategoryNo
                        }
                    }
                    dialog.dismiss()
                }
                builder.show()
            }
        })
        // Action code 0 closes without reporting; code 1 reports the picks and then closes.
        view.findViewById<ImageView>(R.id.closeIv).setOnClickListener(FilterClickListener(0, this))
        view.findViewById<Button>(R.id.searchTransactionFilterBt).setOnClickListener(FilterClickListener(1, this))

        return view
    }

    /**
     * action selects the behaviour: 0 dismisses, 1 applies and dismisses, and any other value
     * throws.
     */
    class FilterClickListener(private val action: Int, private val sheet: SearchFilterSheet) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (this.action) {
                0 -> {
                    sheet.dismiss()
                }
                // run executes after onFilterApplied returns, so the listener gets the raw
                // strings, including "-1" or "", before the sheet closes.
                1 -> sheet.listener.onFilterApplied(sheet.selectedWalletNo, sheet.selectedType, sheet.selectedCategoryNo).run{
                    sheet.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens a picker of type labels built from sheet.transactionTypes; view is the sheet's root
     * and is used to update its labels.
     */
    class TransactionTypeClickListener(val sheet: SearchFilterSheet, val view: View) : View.OnClickListener {
        /**
         * Writes the chosen type into the sheet and resets the category, since the old category
         * may belong to the other list.
         */
        class TransactionTypeSelectListener(private val clickListener: TransactionTypeClickListener) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                clickListener.view.findViewById<TextView>(R.id.searchTransactionTypeTv).text = clickListener.sheet.transactionTypes[which].value
                // Names are set in onCreateView and are never null there, so !! holds for these
                // entries.
                clickListener.sheet.selectedType = clickListener.sheet.transactionTypes[which].name!!
                dialog?.dismiss()

                when {
                    (clickListener.sheet.selectedType != "") -> clickListener.view.findViewById<LinearLayout>(R.id.searchTransactionCategoryLayout).makeVisible()
                    else -> clickListener.view.findViewById<LinearLayout>(R.id.searchTransactionCategoryLayout).setGone()
                }
                // "-1" matches the all-categories entry at the head of both lists, so it is valid
                // whichever type was chosen.
                clickListener.sheet.selectedCategoryNo = "-1"
                clickListener.view.findViewById<TextView>(R.id.searchTransactionCategoryTv).text = clickListener.sheet.getString(R.string.all_categories)
            }
        }

        override fun onClick(v: View?) {
            val builder = AlertDialog.Builder(sheet.requireContext())
            val listAdapter = ArrayAdapter<String>(sheet.requireContext(), android.R.layout.simple_list_item_1)
            builder.setTitle(R.string.select_transaction_type)
            for (a in sheet.transactionTypes) listAdapter.add(a.value)
            val listener = TransactionTypeSelectListener(this)
            builder.setAdapter(listAdapter, listener)
            builder.show()
        }

    }

    /**
     * Serves as the lazy initializer for viewModel, returning Koin's SearchTransactionViewModel
     * for the owner's ViewModelStore.
     */
    class FilterViewModelLazy(private val owner: ViewModelStoreOwner) : Function0<SearchTransactionViewModel> {
        override fun invoke(): SearchTransactionViewModel = owner.getViewModel(clazz = SearchTransactionViewModel::class)
    }
}
