package app.packages.viewmodel

import app.viewmodel.PurchaseStore
import androidx.lifecycle.ViewModel

class ActivePackageViewModel(
    private val packagesRepository: PurchaseStore
) : ViewModel() {
    /**
     * Read from the repository once on first access, then cached.
     */
    val packageList by lazy { packagesRepository.getPromoCode() }
}
