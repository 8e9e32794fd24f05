/*
 * Asks the user to confirm saving the news and, on yes, starts the save. It shows the loading
 * overlay, rebuilds the list of image files still to upload, and then either takes the image path
 * through the repository or submits the news directly. Choosing no calls an empty callback, so the
 * dialog simply closes.
 */
package app.news.detail

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.NewsEditorFormat
import co.evnero.bosscompany.module.news.NewsManageActivity
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import java.io.File

class SaveNewsClickListener(val activity: NewsManageActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = activity
        val listener = object : DialogCallback {
            override fun onDismissed() {
                val viewd: View = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                makeVisible(viewd)

                // Both lists are cleared first, so files or media ids from an earlier save attempt
                // are not sent again.
                activity.imageFiles.clear()
                activity.mediaIds.clear()
                // Only local images that have not been uploaded yet
                for (item in activity.items) {
                    if (item.format == NewsEditorFormat.IMAGE) {
                        if (item.subtitle != null && item.detail == null) {
                            activity.imageFiles.add(File(item.subtitle ?: ""))
                        }
                    }
                }

                // For example, two new images and one already uploaded give two files here, so
                // refreshHome runs instead of submitNews.
                if (activity.imageFiles.isNotEmpty()) {
                    activity.viewModel.repository.refreshHome()
                } else {
                    activity.submitNews()
                }
            }

            override fun onConfirmed() {}
        }
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.make_new_news))
            .setMessage(activity.getString(R.string.are_you_sure_you_want_to_save_this_news))
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.yes)) { _, _ -> listener.onDismissed() }
            .setNegativeButton(activity.getString(R.string.no)) { _, _ -> listener.onConfirmed() }
            .create()
            .show()
    }
}
