package app.inventory.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.inventory.InventoryCreateActivity

/**
 * Handles one photo upload result and starts the next upload. photoFiles and selectedPhotoIndexes
 * are parallel queues consumed from the front. Equal for one screen, so the observe of each upload
 * keeps the screen's one observer (LiveData adds an equal observer once) and each reply is taken once.
 */
data class InventoryCreateUploadObserver(val activity: InventoryCreateActivity) : Observer<Resource<*>> {

    override fun onChanged(response: Resource<*>?) {
        val resource = response ?: return

        if (resource.errorMessage != null) {
            activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

            val message = resource.errorMessage!!
            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)

            builder.create().show()

        } else {
            val resp = resource.data!! as UploadImage
            val mediaID = resp.mediaID
            // A missing mediaID is shown as no connection and stops the chain. The remaining files
            // stay queued.
            if (mediaID == null) {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

                val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(R.string.dialog_noconnection)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)

                builder.create().show()

            } else {
                // The head of selectedPhotoIndexes names the mediaIds slot for photoFiles[0].
                // Example: indexes [2, 0] put this ID in slot 2. Both heads are removed together
                // to keep the queues aligned.
                activity.mediaIds[activity.selectedPhotoIndexes[0]] = mediaID.toInt().toString()
                activity.photoFiles.removeAt(0)
                activity.selectedPhotoIndexes.removeAt(0)
                // Continues with the new head of both queues.
                activity.uploadFirstPhoto()
            }
        }

    }

}
