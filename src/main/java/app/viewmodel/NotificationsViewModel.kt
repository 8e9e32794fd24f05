package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.livedata.ResultLiveData
import app.network.api.NotificationsRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.ui.model.NotificationItem
import co.evnero.bosscompany.data.response.Notifications
import co.evnero.bosscompany.helper.enums.NotificationsSection

class NotificationsViewModel(
    val notificationsDataSource: NotificationsRepository,
    val localStorage: Preferences
) : NotificationsStore {

    var notifications: Notifications? = null

    init {
        notificationsDataSource.getNotifications()
            .f {
                try {
                    when (it.error) {
                        null -> {
                            notifications = it.data
                            notificationItems.k(Resource(buildItems()))
                        }
                        else -> {
                            notificationItems.k(Resource(null, it.error))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
    }

    var selectedSection = NotificationsSection.ALL

    val notificationItems = ResultLiveData<Resource<List<NotificationItem>>>()

    override fun getNotificationsData(): LiveData<Resource<List<NotificationItem>>> {
        return notificationItems
    }

    override fun markNotificationsSection(notificationsSection: NotificationsSection) {
        selectedSection = notificationsSection
        notificationItems.k(Resource(buildItems()))
    }

    override fun clearNotifications() {
        if (localStorage.token != null) {
            notificationsDataSource.loadNotifications(localStorage.token!!)
        }
    }

    fun buildItems(): ArrayList<NotificationItem> {
        if (notifications == null)
            return ArrayList()

        val list = ArrayList<NotificationItem>()
        val readList = ArrayList<String>()

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.ABSENCE_REQUEST) {
            localStorage.getNotifRead()?.forEach {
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
                        requestName = it.absenceReasonName!!,
                        requestNo = it.absenceReasonNo!!,
                        createdOn = it.createdOn!!,
                        description = it.description,
                        fullMediaPath = it.fullMediaPath,
                        checked = readList.contains(it.absenceRequestNo!!),
                        absence = it,
                        claim = null,
                        budget = null,
                        clocking = null
                    )
                )
            }
        }

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.CLAIM_REQUEST) {
            readList.clear()
            localStorage.getNotifRead()?.forEach {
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
                        requestName = it.claimTypeName!!,
                        requestNo = it.claimTypeNo!!,
                        createdOn = it.createdOn!!,
                        description = it.description,
                        fullMediaPath = it.fullMediaPath,
                        checked = readList.contains(it.claimRequestNo!!),
                        absence = null,
                        claim = it,
                        budget = null,
                        clocking = null
                    )
                )
            }
        }

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.BUDGET_REQUEST) {
            readList.clear()
            localStorage.getNotifRead()?.forEach {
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
                        requestName = it.budgetCategoryName!!,
                        requestNo = it.budgetCategoryNo!!,
                        createdOn = it.createdOn!!,
                        description = it.description,
                        fullMediaPath = it.fullMediaPath,
                        checked = readList.contains(it.budgetRequestNo),
                        absence = null,
                        claim = null,
                        budget = it,
                        clocking = null
                    )
                )
            }
        }

        if (selectedSection == NotificationsSection.ALL || selectedSection == NotificationsSection.CLOCKING_REQUEST) {
            readList.clear()
            localStorage.getNotifRead()?.forEach {
                if (it.notificationsSection == NotificationsSection.CLOCKING_REQUEST)
                    readList.add(it.id)
            }

            notifications?.clockingList?.forEach {
                list.add(
                    NotificationItem(
                        id = it.raldaRiaID!!,
                        notificationsSection = NotificationsSection.CLOCKING_REQUEST,
                        employeeName = it.employeeName!!,
                        employeeNo = it.employeeNo!!,
                        requestName = it.logTypeName!!,
                        requestNo = it.logTypeNo!!,
                        createdOn = it.createdOn!!,
                        description = it.remarks!!,
                        fullMediaPath = it.fullMediaPath!!,
                        checked = readList.contains(it.raldaRiaID!!),
                        absence = null,
                        claim = null,
                        budget = null,
                        clocking = it
                    )
                )
            }
        }

        list.sortWith(NotificationsDateComparator)

        if (selectedSection == NotificationsSection.ALL) {
            localStorage.setNotifRead(list)
        }

        return list
    }

    // Orders items by createdOn, descending.
    object NotificationsDateComparator : Comparator<NotificationItem> {
        override fun compare(a: NotificationItem, b: NotificationItem): Int {
            return b.createdOn.compareTo(a.createdOn)
        }
    }
}
