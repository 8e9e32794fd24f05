/*
 * Hides the loading indicator and shows any error message in a dialog. Otherwise it replaces
 * activity.branches, which the announce flow sends to the publish dialog.
 */
package app.news.detail

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.news.NewsDetailActivity

class BranchListObserver<T>(
    val activity: NewsDetailActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val result = t as Resource<MutableList<Branch>>?
        activity.hideLoading()

        var isValid = false
        // A result counts as valid only when it is non-null, holds data or an error, and has no
        // errorMessage; in every other case the list is left unchanged.
        if (result != null && (result.data != null || result.error != null)) {
            if (result.errorMessage != null) {
                val message = result.errorMessage!!
                AlertDialog.Builder(activity).run {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                    setNegativeButton(activity.getString(R.string.close), null)
                    show()
                }
            } else {
                isValid = true
            }
        }

        if (isValid) {
            // Clearing first means that a valid result with null data leaves the list empty.
            activity.branches.clear()
            val response = result?.data
            activity.branches.addAll(response ?: listOf())
        }
    }
}
