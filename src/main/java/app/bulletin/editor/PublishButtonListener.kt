/*
 * Handles the publish toolbar action for BulletinActivity. When isPublished is true, it shows the
 * loading overlay and calls publishBulletin with a null date and a null push flag. Otherwise, a
 * missing or empty bulletin list produces a not-allowed alert. A non-empty list opens
 * PublishBulletinDialog, and the user's choice then triggers publishBulletin. This listener never
 * changes isPublished or reads the publish response.
 */
package app.bulletin.editor

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.convertDisplayDateToIso
import app.network.api.makeVisible
import bulletin.listener.TitleListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import androidx.appcompat.app.AlertDialog
import com.orhanobut.logger.Logger

class PublishButtonListener(private val activity: BulletinActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.isPublished) {
            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
            activity.viewModel.bulletinRepository.publishBulletin(null, null)
        } else {
            // A safe call on a null list yields null, which is not false, so both null and empty
            // lists take the alert path.
            if (activity.bulletins?.isEmpty() != false) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.not_allowed)
                builder.setMessage(R.string.this_is_just_a_sample_bulletin)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
                return
            } else {
                val dialog = PublishBulletinDialog()
                // The listener is assigned before show, as PublishBulletinDialog requires.
                dialog.listener = object : TitleListener {
                    override fun onTitle(isSendPush: String) {
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                        // The date is read back from the label at choice time and converted with
                        // convertDisplayDateToIso, so the label must hold the display format.
                        val date = activity.findViewById<TextView>(R.id.bulletinDateTv).text.toString().convertDisplayDateToIso()
                        activity.viewModel.bulletinRepository.publishBulletin(date, isSendPush)
                    }
                }
                dialog.show(activity.supportFragmentManager, null)
            }
        }

        // Logs the state as it was at click time, before any response arrives. The alert path
        // returns early and is not logged.
        Logger.d(activity.logTag + " toolbarPublishBt.setOnClickListener() isPublishing = " + activity.isPublished)
    }

}
