/*
 * Handles a tap on a section card. It records the section on the activity, marks it as the only
 * selected one, redraws the section list and passes the section to the repository.
 */
package app.notifications.list

import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.notifications.NotificationActivity
import app.ui.model.NotificationSectionItem

class NotificationSectionListener(
    private val activity: NotificationActivity,
    private val sections: List<NotificationSectionItem>,
) : SectionSelectListener {

    override fun onSectionSelected(position: Int) {
        activity.selectedSection = sections[position].notificationsSection

        // toggle selected state
        for (section in sections) section.selected = false
        // After the loop exactly one section is selected; for example, position 2 of four gives
        // false, false, true, false.
        sections[position].selected = true

        // adapter update
        val sectionsRv = activity.findViewById<RecyclerView>(R.id.notifSectionRv)
        sectionsRv.adapter!!.notifyDataSetChanged()

        activity.viewModel.repository.selectSection(activity.selectedSection)

    }

}
