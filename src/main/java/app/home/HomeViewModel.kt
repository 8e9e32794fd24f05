/*
 * Gives the home screen its repository data as lazily created properties, wraps the shared
 * preferences in HomePreferences, and writes purchase log entries stamped with the current local
 * time. The company code and every role or token getter return the same repository role value.
 */
package app.home

import androidx.lifecycle.ViewModel
import app.prefs.Preferences
import app.viewmodel.HomeRepository2
import co.evnero.bosscompany.data.response.LogPurchase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeViewModel(private val homeRepository: HomeRepository2, prefs: Preferences) : ViewModel() {

    val preferences = HomePreferences(prefs)

    val repository get() = homeRepository
    val companyCode get() = getUserToken()

    /**
     * Each lazy property calls its repository getter only on first access and returns that same
     * object for the rest of the ViewModel's life. What a property holds is set by the getter it
     * calls: storageLeft is backed by getNews, and news by getStorageLeft.
     */
    val userProfile by lazy { homeRepository.getHomeData() }
    val storageLeft by lazy { homeRepository.getNews() }
    val categories by lazy { homeRepository.getCompany() }
    val promotions by lazy { homeRepository.getEmployee() }
    val news by lazy { homeRepository.getStorageLeft() }
    val dashboardData by lazy { homeRepository.getActivatePackage() }
    val banners by lazy { homeRepository.getFavorites() }
    val pendingOrders by lazy { homeRepository.getCrmPackages() }
    val favorites by lazy { homeRepository.getDeleteStatus() }
    val suspendedPackages by lazy { homeRepository.getKpiPackages() }
    val activePackages by lazy { homeRepository.getActivateStatus() }
    val purchaseHistory by lazy { homeRepository.getInvoicePackages() }
    val storageUsage by lazy { homeRepository.getRegisterStatus() }
    val packages by lazy { homeRepository.getConnection() }

    /**
     * The timestamp uses Locale.US digits and the device's default time zone in the pattern
     * yyyy-MM-dd HH:mm:ss, so 3:05:09 PM is written as 15:05:09.
     */
    fun logPurchase(logAction: String) {
        val log = LogPurchase(
            logAction,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time),
        )

        homeRepository.addPurchaseLog(log)
    }

    /**
     * Returns the repository's current role. companyCode, getRoleId and getRoleType all come
     * through here, so they always give the same value.
     */
    fun getUserToken(): String? {
        return homeRepository.getCurrentRole()
    }

    /** The signed-in role: blank for the company itself, a role number for a sub-admin. */
    fun getRoleId(): String? = getUserToken()

    /**
     * Gives the same value as getRoleId and getUserToken.
     */
    fun getRoleType(): String? = getUserToken()
}
