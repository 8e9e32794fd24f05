package app.packages.listener

import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

/**
 * Receives clicks that KpiItemClickListener forwards, with the KPI package and its SKU details.
 */
interface KpiPackageListener {
    fun onItemClick(kpiPackage: KpiPackage, skuDetailsPackage: SkuDetailsPackage)
}
