/*
 * Forwards a tap on a CRM package row to the adapter's listener, along with the package and
 * SkuDetailsPackage captured when the row was bound. The tapped view itself is not used.
 */
package app.packages.adapter

import android.view.View
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

class CrmPackageClickListener(
    val adapter: CrmPackageAdapter,
    val crmPackage: CrmPackage,
    val skuDetailsPackage: SkuDetailsPackage
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The listener is read from the adapter when the tap happens, not when the row is bound.
        adapter.listener.onItemClick(crmPackage, skuDetailsPackage)
    }
}
