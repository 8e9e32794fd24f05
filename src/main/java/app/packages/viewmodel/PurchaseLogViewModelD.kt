/*
 * Passes the store's purchase status, activation and connection streams through unchanged and
 * appends action logs stamped with the current time.
 */
package app.packages.viewmodel

import app.viewmodel.PurchaseStore
import co.evnero.bosscompany.data.response.LogPurchase
import androidx.lifecycle.ViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class PurchaseLogViewModelD(
    private val packagesRepository: PurchaseStore
) : ViewModel() {

    val packageList by lazy { packagesRepository.purchaseStatus }
    val packageDetails by lazy { packagesRepository.activatedPackage }
    val packageStatus by lazy { packagesRepository.purchaseState }
    val packagePrice by lazy { packagesRepository.activationResult }
    /**
     * packageSummary carries the store's connection stream and packagePrice its activationResult.
     */
    val packageSummary by lazy { packagesRepository.connection }

    fun logPurchase(logAction: String) {
        // Resolution is one second in the device time zone, so two actions logged within the same
        // second get equal stamps.
        val currentTime =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)

        packagesRepository.logPurchase(LogPurchase(logAction, currentTime))
    }
}
