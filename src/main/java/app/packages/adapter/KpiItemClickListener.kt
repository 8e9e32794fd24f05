/*
 * Forwards a click on a KPI package row to the adapter's listener, passing the package and SKU
 * details captured when the row was bound.
 */
package app.packages.adapter

import android.view.View
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

class KpiItemClickListener(
    private val adapter: KpiPackageAdapter,
    private val kpiPackage: KpiPackage,
    private val skuDetailsPackage: SkuDetailsPackage): View.OnClickListener
{

    override fun onClick(view: View?) {
        adapter.listener.onItemClick(kpiPackage, skuDetailsPackage)
    }
}
