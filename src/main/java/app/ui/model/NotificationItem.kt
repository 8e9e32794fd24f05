package app.ui.model

import co.evnero.bosscompany.data.response.Absence
import co.evnero.bosscompany.data.response.Budget
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.helper.enums.NotificationsSection

/**
 * employeeNo and reasonNo have no val or var, so they are not stored; absence, claim, budget and
 * raldaRia may each be null.
 */
class NotificationItem(
    var id: String,
    var notificationsSection: NotificationsSection,
    var employeeName: String,
    employeeNo: String,
    var reason: String,
    reasonNo: String,
    var createdOn: String,
    var subtitle: String?,
    var note: String?,
    var read: Boolean,
    var absence: Absence?,
    var claim: Claim?,
    var budget: Budget?,
    var raldaRia: RaldaRia?

)
