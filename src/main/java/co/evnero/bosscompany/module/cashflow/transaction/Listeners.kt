/*
 * Listeners that tie the transaction screen's views to its activity and view model. Each one takes
 * the activity and reads or writes its public state: calendar, category, the transaction being
 * edited, state, and the repository reached through viewModel. Text edits and a finished category
 * load re-run the activity's save-button rule. Deleting raises the loading overlay and waits:
 * ErrorObserver closes the screen when the wallets come back, and it does so only once state has
 * left defaultValue.
 */
package co.evnero.bosscompany.module.cashflow.transaction

import android.app.Activity
import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.unWrap
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowDashboard

/** Amount and description changes decide whether save is enabled. */
class AmountWatcher(private val activity: CashFlowTransactionActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    /**
     * Runs once per finished edit and hands off to the activity's companion
     * updateSaveButtonVisibility, so the rule lives in one place; the two stubs above do nothing.
     */
    override fun afterTextChanged(s: Editable?) = CashFlowTransactionActivity.updateSaveButtonVisibility(activity)
}

/**
 * Same behaviour as AmountWatcher: every finished edit re-evaluates the save button.
 */
class DescriptionWatcher(private val activity: CashFlowTransactionActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = CashFlowTransactionActivity.updateSaveButtonVisibility(activity)
}

class DateClickListener(private val activity: CashFlowTransactionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If datePickerDialog is still null, the tap does nothing.
        activity.datePickerDialog?.show()
    }
}

/** The picked date becomes the transaction's date. */
class DateSetListener(private val activity: CashFlowTransactionActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The month arrives zero-based, as Calendar expects, so it passes straight through;
        // picking 3 March sets month 2.
        activity.calendar.set(year, month, dayOfMonth)
        // The label is formatted from the updated calendar itself, so the text shown and the
        // stored date agree.
        activity.findViewById<TextView>(R.id.transactionDateTv).text = activity.dateFormat.format(activity.calendar.time)
    }
}

class RefreshListener(private val activity: CashFlowTransactionActivity) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pull to refresh reloads only the categories; ValueObserver stops the spinner when they
     * arrive.
     */
    override fun onRefresh() = activity.viewModel.repository.fetchCashFlowCategories()
}

/** Asks, then deletes the transaction being edited. */
class DeleteClickListener(private val activity: CashFlowTransactionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.delete))
            .setMessage(R.string.are_you_sure_you_want_to_delete_this_transaction)
            .setCancelable(false)
            .setPositiveButton(R.string.yes) { _, _ ->
                activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                // The edited transaction's fromDate is what the delete call is given; !! throws if
                // there is no transaction or its fromDate is null. The overlay stays until
                // ErrorObserver finishes the screen.
                activity.viewModel.repository.deleteCashFlowTransaction(activity.transaction?.fromDate!!)
            }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}

/** The categories to pick from have come. */
class ValueObserver(private val activity: CashFlowTransactionActivity) : Observer<Resource<CashFlowCategoryData>> {
    override fun onChanged(t: Resource<CashFlowCategoryData>?) {
        // Both loaders are cleared whatever the answer, so an error also ends the spinner.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowTransactionRefreshSrl).isRefreshing = false
        // The category is replaced only when unWrap returns true; otherwise the previous one
        // stays.
        if (t.unWrap(activity)) activity.category = t?.data
        // Re-checked after every answer, success or not, with whatever category is now held.
        CashFlowTransactionActivity.updateSaveButtonVisibility(activity)
    }
}

/** The wallets were loaded again after a save, edit or delete: the screen is done. */
class ErrorObserver(private val activity: CashFlowTransactionActivity) : Observer<Resource<List<CashFlowDashboard>>> {
    override fun onChanged(t: Resource<List<CashFlowDashboard>>?) {
        // While state equals defaultValue no save, edit or delete is under way, so a wallet load
        // then must not close the screen.
        if (activity.state == CashFlowTransactionActivity.defaultValue) return
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // RESULT_OK lets the opener know that a change went through.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
