/*
 * Builds the dialog from a layout kept in dialogView. When the "categoryData" argument is present,
 * the dialog is filled from the category parsed out of it. Save and cancel clicks go to
 * CategoryDialogClickListener, and the presenter's create and update results go to
 * CashFlowCategoryObserver; each is built with this fragment and a 0 or 1.
 */
package app.core.common.module.cashflow.category

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategory
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import com.google.gson.Gson
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CashFlowCategoryObserver
import unnamed.CategoryDialogClickListener

/**
 * Adds a category (its type and name) or, given "categoryData", renames that category.
 */
class CategoryDialogFragment : DialogFragment() {

    val presenter: CategoryPresenter by viewModel()
    lateinit var dialogView: View
    @JvmField var editMode = false
    @JvmField var cashFlowCategory: CashFlowCategory? = null

    /**
     * The layout is inflated with a null root because an AlertDialog view has no parent yet; the
     * lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_cashflow_category, null)
        // editMode is set only here, so a cashFlowCategory assigned from outside still fills the
        // name and hides the type picker at 278, but keeps the new-category title.
        arguments?.getString("categoryData")?.let {
            cashFlowCategory = Gson().fromJson(it, CashFlowCategory::class.java)
            editMode = true
        }
        cashFlowCategory?.let {
            dialogView.findViewById<XEditText>(R.id.categoryNameXet).setText(it.categoryName)
            dialogView.findViewById<RadioGroup>(R.id.categoryTypeRadioGroup).setGone()
        }
        // With no category the left side is null, and null differs from EXPENSE's value string, so
        // a new category starts as income; an existing one is income unless its type number equals
        // EXPENSE's.
        dialogView.findViewById<RadioButton>(R.id.categoryIncomeRadio).isChecked =
            cashFlowCategory?.cashFlowTransactionTypeNo != CashFlowTransactionType.EXPENSE.value.toString()
        dialogView.findViewById<Button>(R.id.categorySaveBt).setOnClickListener(CategoryDialogClickListener(0, this))
        dialogView.findViewById<Button>(R.id.categoryCancelBt).setOnClickListener(CategoryDialogClickListener(1, this))
        // The fragment itself is the lifecycle owner here, since these observers are added in
        // onCreateDialog, before any view lifecycle exists.
        presenter.createResult.observe(this, CashFlowCategoryObserver(0, this))
        presenter.updateResult.observe(this, CashFlowCategoryObserver(1, this))
        return AlertDialog.Builder(requireContext())
            .setTitle(if (editMode) R.string.edit_category else R.string.new_category)
            .setView(dialogView)
            .create()
    }

    companion object {
        /**
         * JvmStatic lets Java code call CategoryDialogFragment.getDialogView(fragment) without
         * going through Companion.
         */
        @JvmStatic
        fun getDialogView(fragment: CategoryDialogFragment): View = fragment.dialogView
    }
}
