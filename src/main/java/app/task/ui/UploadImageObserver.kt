/*
 * Handles an image-upload result for TaskProgressFragment. It makes the dialog cancelable again,
 * hides its loading overlay and shows Resource errors in a dialog. On success, it appends a
 * TaskImage built from the returned media fields to the fragment's image list and refreshes its
 * adapter.
 */
package app.task.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.showContextButtonDialog
import app.network.api.showSuccessDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskImage
import co.evnero.bosscompany.data.response.UploadImage

class UploadImageObserver<T>(private val dialog: TaskProgressFragment) : Observer<T> {
    override fun onChanged(it: T) {
        it as Resource<*>?
        dialog.isCancelable = true
        dialog.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val context = dialog.requireContext()
        var isOK = true

        if (it?.data == null && it?.message == null) {
            isOK = false
        } else if (it?.errorMessage != null) {
            showContextButtonDialog(context, it!!.errorMessage!!)
            isOK = false
        }

        if (isOK) {
            val data = it?.data as UploadImage?

            if (data != null) {
                // A response without a mediaID gets the no-connection message, and nothing is
                // added.
                if (data.mediaID == null) {
                    val context2 = dialog.requireContext()
                    showContextButtonDialog(context2, dialog.getString(R.string.dialog_noconnection))
                    return
                }
                // The media id goes through toInt and back to a string, and notifyDataSetChanged
                // makes the fragment's adapter show the new image.
                dialog.images.add(TaskImage(data.mediaID!!.toInt().toString(), data.mediaPath, data.fullMediaPath))
                dialog.adapter.notifyDataSetChanged()
            }
        }
    }
}
