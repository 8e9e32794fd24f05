/*
 * Handles the delete button. Without delete permission it shows an error dialog. Otherwise it asks
 * for confirmation and, on yes, shows the loading overlay and calls the repository's
 * deleteEmployee with the current news number, or with null when that number is null.
 */
package app.news.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.news.NewsDetailActivity
import kotlinx.android.synthetic.main.activity_news_detail.loadingRl

class DeleteClickListener(val activity: NewsDetailActivity) : View.OnClickListener  {
    override fun onClick(v: View?) {
        // [Permission Check]
        if (!activity.rolePermission.canDelete) {
            AlertDialog.Builder(activity).run {
                setTitle(activity.getString(R.string.request_error))
                setMessage(R.string.you_have_no_permission_to_perform_this_action)
                setCancelable(true)
                setNegativeButton(activity.getString(R.string.close), null)
                show()
            }
            return
        }

        // The yes button runs onDismissed, which starts the request, and the no button runs
        // onConfirmed, which does nothing.
        val dialogCallback = object : DialogCallback {
            override fun onDismissed() {
                activity.loadingRl.makeVisible()
                activity.viewModel.repository.deleteEmployee(activity.newsResponse?.companyNewsNo?.toInt())
            }

            override fun onConfirmed() {
                // on cancel
            }
        }
        AlertDialog.Builder(activity).run {
            setTitle(activity.getString(R.string.delete_news))
            setMessage(activity.getString(R.string.this_action_cannot_be_undone))
            // The dialog is not cancelable, so back or an outside tap cannot close it and the user
            // must answer yes or no.
            setCancelable(false)
            setPositiveButton(activity.getString(R.string.yes)) { _, _ -> dialogCallback.onDismissed() }
            setNegativeButton(activity.getString(R.string.no)) { _, _ -> dialogCallback.onConfirmed() }
            show()
        }
    }
}
