/*
 * Forwards a click on a storage package row to the adapter's listener with the storage package and
 * SKU details captured when the row was bound.
 */
package app.packages.adapter

import android.view.View
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.data.response.StoragePackage

class StorageItemClickListener(
    private val adapter: StoragePackageAdapter,
    private val storagePackage: StoragePackage,
    private val skuDetailsPackage: SkuDetailsPackage
): View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener.onItemClick(storagePackage, skuDetailsPackage)
    }

}
