/*
 * Exposes the repository's packages data, activation result and connection result as lazily
 * created values. It also stamps purchase log entries with the current time before passing them to
 * the repository.
 */
package app.packages.billing

import androidx.lifecycle.ViewModel

import co.evnero.bosscompany.data.response.LogPurchase

import app.viewmodel.PurchaseStore

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The [ViewModel] that is attached to the [PackagesActivity].
 */
class PackagesViewModel(val packagesRepository: PurchaseStore) : ViewModel(){
    /**
     * The repository call runs on first access only, and later reads return the same object.
     */
    val packagesData by lazy {
        packagesRepository.getPackagesData()
    }

    val activePackages by lazy {
        packagesRepository.getActivationResult()
    }

    val purchaseHistory by lazy {
        packagesRepository.getConnection()
    }

    fun logPurchase(logAction: String){
        val date = Calendar.getInstance().time
        // Uses a 24-hour clock and a fixed US locale, so the text does not vary with the device
        // locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val strDate = dateFormat.format(date)
        val log = LogPurchase(logAction, strDate)
        packagesRepository.logPurchase(log)
    }
}
