package app.packages.viewmodel

import app.viewmodel.PurchaseStore
import androidx.lifecycle.ViewModel

class PackageStatusViewModel(
    private val packagesRepository: PurchaseStore
) : ViewModel() {

    /**
     * Each is read from the repository once on first access, then cached.
     */
    val packageList by lazy { packagesRepository.getAllPurchases() }
    val packageDetails by lazy { packagesRepository.getActivationResult() }
    val packageStatus by lazy { packagesRepository.getConnection() }
}
