/*
 * Opens the employee package purchase screen for the chosen package. It puts the package and its
 * store details on the intent as JSON strings under the "package" and "subDetailPackage" keys.
 */
package app.packages.purchase

import android.content.Intent
import app.purchase.promo.EmployeePurchaseCallback
import co.evnero.bosscompany.data.response.PurchaseEmployeePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.google.gson.Gson

class EmpPackageNavigator(private val activity: PurchasePackageActivity) :
    EmployeePurchaseCallback {

    override fun onEmployeePurchase(
        employeePackage: PurchaseEmployeePackage,
        skuDetails: SkuDetailsPackage
    ) {
        val intent = Intent(activity, BuyEmpPackageActivity::class.java)
        // BuyEmpPackageActivity has to read these exact keys and parse the JSON back into the same
        // types.
        intent.putExtra("package", Gson().toJson(employeePackage))
        intent.putExtra("subDetailPackage", Gson().toJson(skuDetails))
        activity.startActivity(intent)
    }
}
