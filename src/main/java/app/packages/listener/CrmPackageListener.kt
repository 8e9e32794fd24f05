package app.packages.listener

import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

/**
 * Declares one callback that receives a CRM package paired with its SkuDetailsPackage.
 */
interface CrmPackageListener {
    fun onItemClick(crmPackage: CrmPackage, skuDetailsPackage: SkuDetailsPackage)
}
