/*
 * Reacts to a loaded list of bulletin messages. It always hides the loading overlay first. When
 * isSuccessfull accepts the resource and the list is not empty, it copies the first message into
 * the BulletinActivity. The until-date fills the date label and the activity's calendar, the
 * active flag sets isPublished and the matching view state through applyPublishState, and the
 * content becomes the activity's bulletins before previewBulletins renders them. A null or empty
 * list leaves everything except the overlay unchanged, including the edit button.
 */
package app.bulletin.editor

import android.content.res.ColorStateList
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.network.api.Resource
import app.network.api.formatDateLong
import app.network.api.isSuccessfull
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BulletinMessage
import co.evnero.bosscompany.module.bulletin.BulletinActivity
import androidx.lifecycle.Observer

class BulletinDataObserver(private val activity: BulletinActivity) : Observer<Resource<List<BulletinMessage>?>> {
    override fun onChanged(t: Resource<List<BulletinMessage>?>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (t.isSuccessfull(activity)) {
            if (!t?.data.isNullOrEmpty()) {
                // Only the first message is used; any later entries are ignored.
                val content = t!!.data!![0]
                if (content.untilDate != null) {
                    val date = content.untilDate!!
                    activity.findViewById<TextView>(R.id.bulletinDateTv).text = date.formatDateLong()
                    // Assumes a year-month-day layout with the year in characters 0-3, the month
                    // in 5-6 and the day in 8-9. The month is reduced by one because Calendar
                    // months are zero-based, so "07" becomes 6.
                    activity.calendar.set(date.substring(0..3).toInt(), date.substring(5..6).toInt() - 1, date.substring(8..9).toInt())
                    // An empty isActive string is treated as published. Any other value, and a
                    // missing untilDate, both mean unpublished.
                    if (content.isActive == "") {
                        activity.isPublished = true
                        BulletinActivity.applyPublishState(activity, true)
                    } else {
                        activity.isPublished = false
                        BulletinActivity.applyPublishState(activity, false)
                    }
                } else {
                    activity.isPublished = false
                    BulletinActivity.applyPublishState(activity, false)
                }

                activity.bulletins = ArrayList(content.content)
                activity.previewBulletins()

                // Enabled only after a non-empty load, so the button stays as laid out when
                // nothing was returned.
                activity.findViewById<Button>(R.id.editBulletinButton).isEnabled = true
                activity.findViewById<Button>(R.id.editBulletinButton).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.colorPrimary))
            }
        }
    }

}
