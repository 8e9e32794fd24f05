/*
 * Lists employee packages in the shared purchase-package row layout. Each row pairs the package
 * and the SKU details found at the same index in two parallel lists. A row is inflated once and
 * its views are cached in EmployeePackageViewHolder. Each bind rewrites the texts and replaces
 * both click listeners, so a recycled row never keeps the data of its previous position.
 */
package app.purchase.packages.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.purchase.promo.EmployeePurchaseCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PurchaseEmployeePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import unnamed.PurchaseClickListener

/**
 * employeePackages sets the row count, and skuDetails is read at the same index. It therefore
 * needs at least that many entries, in the same order as the packages.
 */
class EmployeePackageAdapter(
    private val skuDetails: ArrayList<SkuDetailsPackage>,
    private val employeePackages: List<PurchaseEmployeePackage>,
    val listener: EmployeePurchaseCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return employeePackages.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_purchase_package, parent, false)
        return EmployeePackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            // This cast is safe only because onCreateViewHolder never returns any other holder
            // class.
            this as EmployeePackageViewHolder

            val employeePackage = employeePackages[position]
            // Throws IndexOutOfBoundsException if skuDetails is shorter than employeePackages.
            val skuDetail = skuDetails[position]

            typeTv.setText(R.string.employee_package)
            nameTv.text = employeePackage.packageName
            priceTv.text = skuDetail.price

            // The unit word depends on expiredDay: 7 takes the days string, and 1 or null (counted
            // as 0) takes day. The number itself is printed unchanged.
            validateTv.text = with(validateTv.context) {
                "${getString(R.string.valid_for)} ${employeePackage.expiredDay} ${
                    if ((employeePackage.expiredDay?.toLong() ?: 0) > 1) getString(R.string.days) else getString(R.string.day)
                }"
            }

            // The adapter is passed instead of the callback, which stays reachable through the
            // public listener property. The button and the row receive 0 and 1 respectively as the
            // first argument.
            buyButton.setOnClickListener(
                PurchaseClickListener(0, this@EmployeePackageAdapter, employeePackage, skuDetail)
            )
            itemView.setOnClickListener(
                PurchaseClickListener(1, this@EmployeePackageAdapter, employeePackage, skuDetail)
            )
        }
    }

    /**
     * Holds direct references to the row's views, found once when the holder is built.
     */
    class EmployeePackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeTv: TextView = view.findViewById(R.id.packageTypeTv)
        val nameTv: TextView = view.findViewById(R.id.packageNameTv)
        val priceTv: TextView = view.findViewById(R.id.packagePriceTv)
        val buyButton: Button = view.findViewById(R.id.buyPackageBt)
        val validateTv: TextView = view.findViewById(R.id.validateTv)
    }
}
