/*
 * Checks the storage-quota reply before the create screen uploads its photos, and either stops
 * with an error dialog or starts the upload chain. A transport error, an error field in the
 * StorageLeft body, or too little space each hide the loadingRl overlay and show a closable dialog
 * titled request_error. Only when the photos fit does it call uploadFirstPhoto, and the overlay
 * stays up while the uploads run.
 */
package app.inventory.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.module.inventory.InventoryCreateActivity

class InventoryCreateStorageObserver(val activity: InventoryCreateActivity) : Observer<Resource<*>> {

    override fun onChanged(response: Resource<*>?) {
        // A null emission returns with nothing changed, so the overlay stays shown.
        val resource = response ?: return

        if (resource.errorMessage != null) {
            val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
            loadingRl.setGone()

            val message = resource.errorMessage!!
            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)

            builder.create().show()

        } else {
            val resp = resource.data!! as StorageLeft
            if (resp.error != null) {
                activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

                val message = resp.error!!
                val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)

                builder.create().show()

            } else {
                // Sums the on-disk byte lengths of every queued photo; an empty list gives 0,
                // which any non-negative left passes.
                var currentSize: Long = 0
                for (file in activity.photoFiles) {
                    currentSize += file.length()
                }

                val leftString = resp.left!!
                // left is parsed as a whole number and compared with the byte total, and equality
                // passes: files of 300 and 500 bytes need a left of at least 800.
                if (leftString.toLong() < currentSize) {
                    activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

                    val builder = AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(R.string.storage_notenough)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)

                    builder.create().show()

                } else {
                    activity.uploadFirstPhoto()
                }
            }
        }

    }

}
