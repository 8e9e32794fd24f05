package app.packages.listener

import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.data.response.StoragePackage

/**
 * Receives clicks that StorageItemClickListener forwards, with the storage package and its SKU
 * details.
 */
interface StoragePackageListener {
    fun onItemClick(storagePackage: StoragePackage, skuDetailsPackage: SkuDetailsPackage)
}
