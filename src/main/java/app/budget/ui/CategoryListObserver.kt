/*
 * Observes a loading result for budget categories and stores them on the create-request activity.
 * Each update first hides the loading overlay, then either shows an error dialog or, when the
 * result is usable, replaces the activity's categories list.
 */
package app.budget.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity
import co.evnero.bosscompany.data.response.BudgetCategories

class CategoryListObserver<T : Any> (private val activity: BudgeCreateRequestActivity) : Observer<Resource<*>> {

    override fun onChanged(it: Resource<*>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        var valid = true
        this@CategoryListObserver.activity.apply {
            // A missing result, or one with neither data nor message, is dropped silently with no
            // dialog.
            if (it == null || it.data == null && it.message == null) {
                valid = false
            } else if (it.errorMessage != null) {
                valid = false
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.request_error))
                    .setMessage(it.errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.close), null)
                    .show()
            }
            if (valid) {
                // A result with a message but no data gives an empty list; data is cast unchecked
                // to a category list.
                categories = ArrayList(it!!.data as List<BudgetCategories>? ?: emptyList())
            }
        }
    }

}
