/*
 * Turns the notifications feed from a NotificationsRepository into a filtered, sorted list of
 * NotificationItem published through notificationItems. At construction it observes the
 * repository's LiveData forever: a success stores the snapshot in notifications and rebuilds the
 * list, and an error posts a Resource holding only the error. selectSection rebuilds from the
 * stored snapshot without a new request, and loadNotifications asks the repository for fresh data
 * when a token exists. buildItems merges four request kinds, marks read state from
 * localStorage.notifRead and, in the ALL section, writes the shown list back there.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.NotificationsRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.ui.model.NotificationItem
import co.evnero.bosscompany.data.response.Notifications
import co.evnero.bosscompany.helper.enums.NotificationsSection

class NotificationsViewModel(
    val notificationsDataSource: NotificationsRepository,
    val localStorage: Preferences
) : app.viewmodel.NotificationsRepository {

    /**
     * Last successful snapshot from the repository; null until the first success.
     */
    var notifications: Notifications? = null

    /**
     * Kotlin runs initializers in declaration order, so while this block runs, selectedSection and
     * notificationItems below are not yet assigned.
     */
    init {
        notificationsDataSource.getNotifications()
            .observeForever {
                try {
                    when (it.error) {
                        null -> {
                            notifications = it.data
                            notificationItems.updateValue(Resource(buildItems()))
                        }
                        else -> {
                            // notifications keeps its old value, so a later selectSection rebuilds
                            // from the last successful snapshot and replaces the error.
                            notificationItems.updateValue(Resource(null, it.error))
                        }
                    }
                } catch (e: Exception) {
                    // Any exception in the callback, such as a null field reached by !! in
                    // buildItems, is only printed, and no new value is posted for that delivery.
                    e.printStackTrace()
                }
            }
    }

    /**
     * Read by buildItems; ALL includes every kind and is the only section that writes read state
     * back.
     */
    var selectedSection = NotificationsSection.ALL

    val notificationItems = ResultLiveData<Resource<List<NotificationItem>>>()

    override val notificationsData: LiveData<Resource<List<NotificationItem>>>
        get() = notificationItems

    override fun selectSection(notificationsSection: NotificationsSection) {
        selectedSection = notificationsSection
        notificationItems.updateValue(Resource(buildItems()))
    }

    override fun loadNotifications() {
        // Without a token no request is made and nothing is posted.
        if (localStorage.token != null) {
            notificationsDataSource.loadNotifications(localStorage.token!!)
        }
    }

    /**
     * With no snapshot yet the result is empty, so selecting a section before the first success
     * posts an empty list.
     */
    fun buildItems(): ArrayList<NotificationItem> {
        if (notifications == null)
            return ArrayList()

        val list = ArrayList<NotificationItem>()
        // Holds the ids already recorded in notifRead for the current section only.
        val readList = ArrayList<String>()

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.ABSENCE_REQUEST) {
            localStorage.notifRead?.forEach {
                if (it.notificationsSection == NotificationsSection.ABSENCE_REQUEST)
                    readList.add(it.id)
            }

            notifications?.absenceList?.forEach {
                list.add(
                    NotificationItem(
                        id = it.absenceRequestNo!!,
                        notificationsSection = NotificationsSection.ABSENCE_REQUEST,
                        employeeName = it.employeeName!!,
                        employeeNo = it.employeeNo!!,
                        reason = it.absenceReasonName!!,
                        reasonNo = it.absenceReasonNo!!,
                        createdOn = it.createdOn!!,
                        subtitle = it.description,
                        note = it.fullMediaPath,
                        read = readList.contains(it.absenceRequestNo!!),
                        absence = it,
                        claim = null,
                        budget = null,
                        raldaRia = null
                    )
                )
            }
        }

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.CLAIM_REQUEST) {
            // Cleared for each section so that an id recorded for one kind cannot mark an item of
            // another kind with the same id as read.
            readList.clear()
            localStorage.notifRead?.forEach {
                if (it.notificationsSection == NotificationsSection.CLAIM_REQUEST)
                    readList.add(it.id)
            }

            notifications?.claimList?.forEach {
                list.add(
                    NotificationItem(
                        id = it.claimRequestNo!!,
                        notificationsSection = NotificationsSection.CLAIM_REQUEST,
                        employeeName = it.employeeName!!,
                        employeeNo = it.employeeNo!!,
                        reason = it.claimTypeName!!,
                        reasonNo = it.claimTypeNo!!,
                        createdOn = it.createdOn!!,
                        subtitle = it.description,
                        note = it.fullMediaPath,
                        read = readList.contains(it.claimRequestNo!!),
                        absence = null,
                        claim = it,
                        budget = null,
                        raldaRia = null
                    )
                )
            }
        }

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.BUDGET_REQUEST) {
            readList.clear()
            localStorage.notifRead?.forEach {
                if (it.notificationsSection == NotificationsSection.BUDGET_REQUEST)
                    readList.add(it.id)
            }

            notifications?.budgetList?.forEach {
                list.add(
                    NotificationItem(
                        id = it.budgetRequestNo!!,
                        notificationsSection = NotificationsSection.BUDGET_REQUEST,
                        employeeName = it.employeeName!!,
                        employeeNo = it.employeeNo!!,
                        reason = it.budgetCategoryName!!,
                        reasonNo = it.budgetCategoryNo!!,
                        createdOn = it.createdOn!!,
                        subtitle = it.description,
                        note = it.fullMediaPath,
                        read = readList.contains(it.budgetRequestNo),
                        absence = null,
                        claim = null,
                        budget = it,
                        raldaRia = null
                    )
                )
            }
        }

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.CLOCKING_REQUEST) {
            readList.clear()
            localStorage.notifRead?.forEach {
                if (it.notificationsSection == NotificationsSection.CLOCKING_REQUEST)
                    readList.add(it.id)
            }

            // Unlike the other kinds, remarks and fullMediaPath are forced with !!, so a clocking
            // entry missing either one throws and no list is produced.
            notifications?.clockingList?.forEach {
                list.add(
                    NotificationItem(
                        id = it.raldaRiaID!!,
                        notificationsSection = NotificationsSection.CLOCKING_REQUEST,
                        employeeName = it.employeeName!!,
                        employeeNo = it.employeeNo!!,
                        reason = it.logTypeName!!,
                        reasonNo = it.logTypeNo!!,
                        createdOn = it.createdOn!!,
                        subtitle = it.remarks!!,
                        note = it.fullMediaPath!!,
                        read = readList.contains(it.raldaRiaID!!),
                        absence = null,
                        claim = null,
                        budget = null,
                        raldaRia = it
                    )
                )
            }
        }

        // sortWith on an ArrayList is stable, so items with equal createdOn keep their section
        // order: absence, claim, budget, clocking.
        list.sortWith(NotificationsDateComparator)

        if (selectedSection == NotificationsSection.ALL) {
            // The whole shown list replaces notifRead, so every item shown under ALL counts as
            // read on the next build: an unseen absence 12 gets read=false now, then read=true on
            // the following selectSection or delivery. Entries whose ids are no longer returned
            // are dropped.
            localStorage.notifRead = list
        }

        return list
    }

    // Orders items by createdOn, descending.
    object NotificationsDateComparator : Comparator<NotificationItem> {
        override fun compare(a: NotificationItem, b: NotificationItem): Int {
            // The operands are swapped, so a larger createdOn gives a negative result and sorts
            // first.
            return b.createdOn.compareTo(a.createdOn)
        }
    }
}
