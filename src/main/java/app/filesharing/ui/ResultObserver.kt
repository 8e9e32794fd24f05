/*
 * Handles the result of a request made from the permission screen. The loading view is hidden on
 * every emission. An error shows a closable dialog and leaves the screen open, while success
 * finishes the activity.
 */
package app.filesharing.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.filesharing.FilePermissionActivity

class ResultObserver(private val activity: FilePermissionActivity) : Observer<Any> {
    override fun onChanged(`object`: Any?) {
        val resource = `object` as Resource<*>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        // A null emission only hides the loader and keeps the screen open.
        if (resource != null) {
            if (resource.errorMessage != null) {
                val context: Context = activity
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(resource.errorMessage!!)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            }
            else activity.finish()
        }
    }
}
