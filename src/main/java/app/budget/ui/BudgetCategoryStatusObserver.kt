/*
 * Handles the outcome of a budget category request that arrives as a Resource holding a
 * StatusResponse. Each emission is logged and the loading layout is reset first; then the observer
 * picks one of three paths: a request-error dialog, a server-error dialog, or a success toast
 * followed by a category refresh. On success, if the activity was launched with an IS_STARTED
 * extra, as BudgetStartedDialogFragment does, a non-cancelable dialog is shown whose button goes
 * through ResourceDialogListener with an ActivityFinishCallback built from this observer.
 */
package app.budget.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.ResourceDialogListener
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity

class BudgetCategoryStatusObserver<T>(val activity: BudgetCategoryActivity) : Observer<T> {

    override fun onChanged(data: T) {
        // T is unchecked, so any emitted value that is not a Resource fails here with a
        // ClassCastException.
        val resource = data as Resource<*>
        com.orhanobut.logger.Logger.d("${activity.tag} statusAddBudgetCategory ${activity.gson.toJson(resource.data)}")
        // setGone is applied before any branch, so it runs on every emission, including ones the
        // checks below then ignore.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // An emission with neither data nor message changes nothing beyond the loading layout.
        if (resource.data != null || resource.message != null) {
            // A null error message is taken as success, and the data is then assumed to be a
            // non-null StatusResponse.
            if (resource.getErrorMessage() == null) {
                val statusResponse = (resource.data as StatusResponse?)!!
                // Any error value other than the empty string is reported in a dialog, and no
                // refresh happens on that path.
                if (statusResponse.error != "") {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(statusResponse.error!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .show()
                } else {
                    Toast.makeText(activity, statusResponse.success, Toast.LENGTH_SHORT).show()
                    // Reloading categories through the repository runs only after a success toast,
                    // never on either error path.
                    activity.viewModel.repository.refreshBudgetCategories()
                    if (activity.intent.extras != null) {
                        // Only the presence of IS_STARTED is tested, not its value;
                        // BudgetStartedDialogFragment sets it to "1".
                        if (activity.intent.extras!!.getString("IS_STARTED") != null) {
                            // Not cancelable, so the dialog can only be left through its button,
                            // which hands control to ResourceDialogListener and the
                            // ActivityFinishCallback.
                            AlertDialog.Builder(activity)
                                .setTitle(activity.getString(R.string.success))
                                .setMessage(activity.getString(R.string.you_must_have_one_active_budget))
                                .setCancelable(false)
                                .setPositiveButton(
                                    activity.getString(R.string.close),
                                    ResourceDialogListener(
                                        activity, R.string.success,
                                        R.string.you_must_have_one_active_budget,
                                        ActivityFinishCallback(this as BudgetCategoryStatusObserver<*>)
                                    )
                                )
                                .show()
                        }
                    }
                }
            } else {
                // Request-level failures show the Resource's own error message, which the branch
                // above guarantees is non-null here.
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(resource.getErrorMessage()!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .show()
            }
        }
    }
}
