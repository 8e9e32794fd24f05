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

    /** Asks the server whether a promo code holds for a package; the reply comes on packageList. */
    fun getPromotion(packageType: String, promoCode: String, packageID: String) =
        packagesRepository.requestConnection(packageType, promoCode, packageID)
}
