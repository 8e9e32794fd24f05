package app.packages.listener

import co.evnero.bosscompany.data.response.EmployeePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

/**
 * Declares one callback that receives an employee package together with its SkuDetailsPackage.
 */
interface EmployeePackageListener {
    fun onItemClick(employeePackage: EmployeePackage, skuDetailsPackage: SkuDetailsPackage)
}
