/*
 * Receives load results for MultiSelectFileActivity's file list. Every emission, including null,
 * hides the loading overlay. A Resource with an errorMessage is shown in an alert. Otherwise the
 * returned files are copied into activity.files and the list is refreshed.
 */
package app.filesharing.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.data.response.FileSharing
import co.evnero.bosscompany.module.filesharing.MultiSelectFileActivity

internal class FilesLoadObserver(private val activity: MultiSelectFileActivity) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // The observer is typed Observer<Any>, so the value is cast here; a non-Resource value
        // throws ClassCastException.
        val resources = t as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        if (resources != null) {
            if (resources.errorMessage != null) {
                val msg = resources.errorMessage!!
                val error = activity.getString(R.string.request_error);
                AlertDialog.Builder(activity)
                    .run {
                        setTitle(error)
                        setMessage(msg)
                        setCancelable(true)
                        setPositiveButton(
                            activity.getString(R.string.close),
                            null
                        )
                        create()
                    }.show()
            } else {
                // With no errorMessage, data must be a FileSharing with a non-null files list, or
                // the cast or !! throws. ArrayList(...) copies the elements, so activity.files is
                // a separate mutable list.
                val fileSharing = resources.data as FileSharing
                activity.files = ArrayList(fileSharing.files!!)
                activity.refreshList()
            }
        }
    }
}
