package app.packages.purchase.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PurchaseStore
import co.evnero.bosscompany.data.response.LogPurchase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The KPI package buy screen's view model: order replies, activation results, quotations and the
 * server check, plus the purchase log.
 */
class PurchaseKpiViewModel(val packagesRepository: PurchaseStore) : ViewModel() {
    val kpiPackageResult by lazy { packagesRepository.getPurchaseStatus() }
    val activationResult by lazy { packagesRepository.getActivatedPackage() }
    val pendingActivationResult by lazy { packagesRepository.getActivationResult() }
    val quotationResult by lazy { packagesRepository.getPurchaseState() }
    val connectionResult by lazy { packagesRepository.getConnection() }

    fun logPurchase(logAction: String) {
        val currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)
        packagesRepository.logPurchase(LogPurchase(logAction, currentTime))
    }

    /** Activates the KPI package ordered (orderNo given to Play as the profile id). */
    fun savePurchase(orderNo: String, refNo: String, receipt: String, signature: String) =
        packagesRepository.updateConnection(orderNo, refNo, receipt, signature)

    /** Activates a purchase found left over in Play, by its sku. */
    fun savePendingPurchase(sku: String, orderNo: String, refNo: String, receipt: String, signature: String) =
        packagesRepository.submitPurchase(sku, orderNo, refNo, receipt, signature)
}
