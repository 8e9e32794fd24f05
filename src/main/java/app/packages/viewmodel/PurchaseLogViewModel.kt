package app.packages.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PurchaseStore
import co.evnero.bosscompany.data.response.LogPurchase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The buy screens' view model (PurchaseLogViewModelA to E are copies of it): order replies,
 * activation results, quotations and the server check, plus the purchase log.
 */
class PurchaseLogViewModel(
    val packagesRepository: PurchaseStore
) : ViewModel() {

    val packageList by lazy { packagesRepository.getPurchaseStatus() }
    val packageDetails by lazy { packagesRepository.getActivatedPackage() }
    val packageStatus by lazy { packagesRepository.getPurchaseState() }
    val packagePrice by lazy { packagesRepository.getActivationResult() }
    val packageSummary by lazy { packagesRepository.getConnection() }

    fun logPurchase(logAction: String) {
        // Locale.US keeps ASCII digits whatever the device locale. The time is device-local, with
        // no zone offset. A new formatter per call avoids sharing SimpleDateFormat across threads.
        val currentTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)

        packagesRepository.logPurchase(LogPurchase(logAction, currentTime))
    }

    /** Asks whether the server can be reached before a paid purchase is consumed. */
    fun getConnection() = packagesRepository.clearCache()

    /** Activates the storage package ordered (orderNo given to Play as the profile id). */
    fun verifyPurchase(orderNo: String, refNo: String, receipt: String, signature: String) =
        packagesRepository.activatePackage(orderNo, refNo, receipt, signature)

    /** Activates a purchase found left over in Play, by its sku. */
    fun verifySubscriptionPurchase(sku: String, orderNo: String, refNo: String, receipt: String, signature: String) =
        packagesRepository.submitPurchase(sku, orderNo, refNo, receipt, signature)

    /** Downloads the storage package's quotation. */
    fun buyStoragePackage(packageID: String, pricePackage: String, currencyCode: String) =
        packagesRepository.checkPromo(packageID, pricePackage, currencyCode)
}
