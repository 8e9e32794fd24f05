/*
 * Renders KPI packages as rows of the common purchase-package layout. It reads the package and the
 * SKU details by the same index from two lists that must line up. KpiPackageViewHolder keeps the
 * row's views found at inflation. Binding sets the KPI type label, name, price and validity, then
 * installs listeners that get the adapter, whose public listener property holds the KPI callback.
 */
package app.purchase.packages.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.purchase.promo.KpiPurchaseCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PurchaseKpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import unnamed.PurchaseKpiPackageClickListener

/**
 * Only kpiPackages decides how many rows exist, so skuDetails must not be shorter, and entry i of
 * each list must describe the same package.
 */
class KpiPackageAdapter(
    private val skuDetails: ArrayList<SkuDetailsPackage>,
    private val kpiPackages: List<PurchaseKpiPackage>,
    val listener: KpiPurchaseCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return kpiPackages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_purchase_package, parent, false)
        return KpiPackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            // Only this holder type is ever created here, so the cast holds for every position.
            this as KpiPackageViewHolder

            val kpiPackage = kpiPackages[position]
            val skuDetail = skuDetails[position]

            typeTv.setText(R.string.kpi_package)
            nameTv.text = kpiPackage.packageName
            priceTv.text = skuDetail.price

            // The buy button's listener is built with 0 and the whole row's with 1, and both carry
            // the same adapter, package and SKU details. Because rows are reused, both listeners
            // are replaced on every bind.
            buyButton.setOnClickListener(
                PurchaseKpiPackageClickListener(0, this@KpiPackageAdapter, kpiPackage, skuDetail)
            )

            // Reads "valid for" followed by expiredDay and a unit. Values above 1, such as 90, use
            // days, and 1 or null (treated as 0) use day.
            validateTv.text = with(validateTv.context) {
                "${getString(R.string.valid_for)} ${kpiPackage.expiredDay} ${
                    if ((kpiPackage.expiredDay?.toLong()
                            ?: 0) > 1
                    ) getString(R.string.days) else getString(R.string.day)
                }"
            }

            itemView.setOnClickListener(
                PurchaseKpiPackageClickListener(1, this@KpiPackageAdapter, kpiPackage, skuDetail)
            )
        }
    }

    /**
     * Resolves the type, name, price, validity and button views once, so each rebind only sets
     * their contents.
     */
    class KpiPackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeTv: TextView = view.findViewById(R.id.packageTypeTv)
        val nameTv: TextView = view.findViewById(R.id.packageNameTv)
        val priceTv: TextView = view.findViewById(R.id.packagePriceTv)
        val buyButton: Button = view.findViewById(R.id.buyPackageBt)
        val validateTv: TextView = view.findViewById(R.id.validateTv)
    }
}
