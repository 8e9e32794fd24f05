/*
 * Passes a tap on an employee package row to the adapter's listener, with the package and
 * SkuDetailsPackage fixed when the row was bound. The view argument is ignored.
 */
package app.packages.adapter

import android.view.View
import co.evnero.bosscompany.data.response.EmployeePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

class EmployeePackageClickListener(
    val adapter: EmployeePackageAdapter,
    val employeePackage: EmployeePackage,
    val skuDetailsPackage: SkuDetailsPackage
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The listener is looked up on the adapter when the tap happens.
        adapter.listener.onItemClick(employeePackage, skuDetailsPackage)
    }
}
