/*
 * Describes one notification section tab with its label and whether it is selected.
 */
package app.ui.model

import co.evnero.bosscompany.helper.enums.NotificationsSection

class NotificationSectionItem(
    var notificationsSection: NotificationsSection,
    var label: String,
    var selected: Boolean
)
