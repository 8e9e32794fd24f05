/*
 * Turns taps in the notification list into navigation. A row tap opens the detail activity that
 * matches the item's section, with that section's record serialized to JSON as an intent extra. An
 * attachment tap opens a full-screen viewer on the single image path, animating from the tapped
 * thumbnail.
 */
package app.notifications.list

import android.content.Intent
import android.widget.ImageView
import com.google.gson.Gson
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.NotificationsSection
import co.evnero.bosscompany.module.absence.AbsenceDetailActivity
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity
import co.evnero.bosscompany.module.claim.ClaimDetailActivity
import co.evnero.bosscompany.module.clockingrequest.RaldaRiaDetailActivity
import co.evnero.bosscompany.module.notifications.NotificationActivity
import app.network.api.getPresenter
import com.stfalcon.imageviewer.StfalconImageViewer
import app.ui.model.NotificationItem

class NotificationActionHandler(
    private val activity: NotificationActivity,
) : NotificationActionListener {

    /**
     * Each section reads a different field of the item and uses a different extra key, so the key
     * must match what the target activity reads. Gson writes a null field as the string "null".
     */
    override fun onNotificationClicked(notificationsItem: NotificationItem) {
        when (notificationsItem.notificationsSection) {
            NotificationsSection.ABSENCE_REQUEST -> {
                val intent = Intent(activity, AbsenceDetailActivity::class.java)
                intent.putExtra("absenceData", Gson().toJson(notificationsItem.absence))
                activity.startActivity(intent)

            }
            NotificationsSection.CLAIM_REQUEST -> {
                val intent = Intent(activity, ClaimDetailActivity::class.java)
                intent.putExtra("claimData", Gson().toJson(notificationsItem.claim))
                activity.startActivity(intent)
            }
            NotificationsSection.BUDGET_REQUEST -> {
                val intent = Intent(activity, BudgetRequestManageActivity::class.java)
                intent.putExtra("BUDGET_USAGE", Gson().toJson(notificationsItem.budget))
                activity.startActivity(intent)
            }
            NotificationsSection.CLOCKING_REQUEST -> {
                val intent = Intent(activity, RaldaRiaDetailActivity::class.java)
                intent.putExtra("raldaRiaData", Gson().toJson(notificationsItem.raldaRia))
                activity.startActivity(intent)
            }
            // An item in the ALL section has no detail screen here, so the tap is ignored.
            NotificationsSection.ALL -> {}
        }

    }

    /**
     * The viewer gets a one-element list, so it shows only this image. Its loader callback fills
     * the viewer page through getPresenter, and withTransitionFrom animates the opening from the
     * thumbnail that was passed in.
     */
    override fun onAttachmentClicked(fullMediaPath: String, imageView: ImageView) {
        StfalconImageViewer.Builder(activity, listOf(fullMediaPath)) { view, image ->
            activity.getPresenter().load(image).into(view)
        }
            .withTransitionFrom(imageView)
            .show()
    }
}
