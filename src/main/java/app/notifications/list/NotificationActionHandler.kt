package app.notifications.list

import android.content.Intent
import android.util.Log
import android.widget.ImageView
import com.google.gson.Gson
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.NotificationsSection
import co.evnero.bosscompany.module.absence.AbsenceDetailActivity
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity
import co.evnero.bosscompany.module.claim.ClaimDetailActivity
import co.evnero.bosscompany.module.raldaria.RaldaRiaDetailActivity
import co.evnero.bosscompany.module.notifications.NotificationActivity
import app.core.ui.ImageRequestBuilder
import app.network.api.getPresenterFromActivity
import app.ui.model.NotificationItem

/**
 * Opens the detail screen for a notification's section, or an image viewer for its attachment.
 */
class NotificationActionHandler(
    private val activity: NotificationActivity,
) : NotificationActionListener {

    override fun onNotificationClicked(notificationsItem: NotificationItem) {
        // Each branch sends its section's payload as JSON under its own extra key. Gson writes a
        // null payload as "null".
        when (notificationsItem.notificationsSection) {
            NotificationsSection.Absences -> {
                val intent = Intent(activity, AbsenceDetailActivity::class.java)
                intent.putExtra("absenceData", Gson().toJson(notificationsItem.absence))
                activity.startActivity(intent)

            }
            NotificationsSection.Claims -> {
                val intent = Intent(activity, ClaimDetailActivity::class.java)
                intent.putExtra("claimData", Gson().toJson(notificationsItem.claim))
                activity.startActivity(intent)
            }
            NotificationsSection.Budget -> {
                val intent = Intent(activity, BudgetRequestManageActivity::class.java)
                intent.putExtra("BUDGET_USAGE", Gson().toJson(notificationsItem.budget))
                activity.startActivity(intent)
            }
            NotificationsSection.Clocking -> {
                val intent = Intent(activity, RaldaRiaDetailActivity::class.java)
                intent.putExtra("raldaRiaData", Gson().toJson(notificationsItem.raldaRia))
                activity.startActivity(intent)
            }
        }

    }

    override fun onAttachmentClicked(fullMediaPath: String, imageView: ImageView) {
        // The viewer takes a list, but here it always holds just the tapped path.
        val images = listOf(fullMediaPath)
        val imageLoader = object : j4.u.a.c.a<String> {
            // Loads each image path given by the viewer into the viewer's ImageView.
            override fun a(view: ImageView, image: String) {
                (activity.getPresenterFromActivity().n().load(image) as ImageRequestBuilder)
                    .into(view)
            }

        }
        val builderData = j4.u.a.d.b.a(images, imageLoader)
        builderData.g = imageView
        val viewer = j4.u.a.d.c.a(activity, builderData)
        // the viewer is only shown when there is an image to display
        if (builderData.h.isNotEmpty()) {
            viewer.c = true
            viewer.a.show()
        } else {
            Log.w(activity.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }

}
