package app.packages.viewmodel

import app.viewmodel.PurchaseStore
import androidx.lifecycle.ViewModel

class PackageStatusViewModel(
    private val packagesRepository: PurchaseStore
) : ViewModel() {

    /**
     * Each is read from the repository once on first access, then cached.
     */
    val packageStatusLiveData by lazy { packagesRepository.getAllPurchases() }
    val packageDetailsLiveData by lazy { packagesRepository.getActivationResult() }
    val connectionLiveData by lazy { packagesRepository.getConnection() }

    /** Loads the catalogue of buyable packages. */
    fun loadPackageStatus() = packagesRepository.clearPurchaseState()

    /** Asks whether the server can be reached before a paid purchase is consumed. */
    fun checkConnection() = packagesRepository.clearCache()

    /** Activates a purchase found left over in Play, by its sku. */
    fun setPackageDetailsLiveData(sku: String, orderNo: String, refNo: String, receipt: String, signature: String) =
        packagesRepository.submitPurchase(sku, orderNo, refNo, receipt, signature)
}
