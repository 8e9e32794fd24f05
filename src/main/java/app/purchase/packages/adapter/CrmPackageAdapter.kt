/*
 * Shows each CRM package as one row of the shared purchase-package layout. The package at a
 * position is paired with the SKU details at the same position in a second list.
 * onCreateViewHolder inflates a row and caches its views in CrmPackageViewHolder. onBindViewHolder
 * fills in the type, name, price and validity texts, then attaches click listeners that carry the
 * adapter, the package and its SKU details.
 */
package app.purchase.packages.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.purchase.promo.CrmPurchaseCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PurchaseCrmPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import unnamed.PurchasePackageClickListener

/**
 * skuDetails and crmPackages are matched only by index, so skuDetails must hold at least as many
 * entries as crmPackages, in the same order.
 */
class CrmPackageAdapter(
    private val skuDetails: ArrayList<SkuDetailsPackage>,
    private val crmPackages: List<PurchaseCrmPackage>,
    val listener: CrmPurchaseCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count comes from crmPackages alone, so a shorter skuDetails list makes binding fail with
     * an index error.
     */
    override fun getItemCount(): Int {
        return crmPackages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_purchase_package, parent, false)
        return CrmPackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            // The cast always holds because onCreateViewHolder creates only this holder type and
            // no other view type is declared.
            this as CrmPackageViewHolder

            val crmPackage = crmPackages[position]
            val skuDetail = skuDetails[position]

            typeTv.setText(R.string.crm_package)
            nameTv.text = crmPackage.packageName
            priceTv.text = skuDetail.price

            // Rows are recycled, so the listener is set again on every bind to capture this
            // position's package and SKU details. The adapter itself is passed, and it exposes the
            // callback through its public listener property.
            buyButton.setOnClickListener(
                PurchasePackageClickListener(0, this@CrmPackageAdapter, crmPackage, skuDetail)
            )

            // Chooses singular or plural: an expiredDay of 30 gives the days string, while 1, or
            // null read as 0, gives day.
            validateTv.text = with(validateTv.context) {
                "${getString(R.string.valid_for)} ${crmPackage.expiredDay} ${
                    if ((crmPackage.expiredDay?.toLong() ?: 0) > 1) getString(R.string.days) else getString(R.string.day)
                }"
            }

            // The whole row gets the same listener type as the buy button and differs only in the
            // first argument, 1 instead of 0.
            itemView.setOnClickListener(
                PurchasePackageClickListener(1, this@CrmPackageAdapter, crmPackage, skuDetail)
            )
        }
    }

    /**
     * Finds the five views once per inflated row, so binding does not search the view hierarchy
     * each time.
     */
    class CrmPackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeTv: TextView = view.findViewById(R.id.packageTypeTv)
        val nameTv: TextView = view.findViewById(R.id.packageNameTv)
        val priceTv: TextView = view.findViewById(R.id.packagePriceTv)
        val buyButton: Button = view.findViewById(R.id.buyPackageBt)
        val validateTv: TextView = view.findViewById(R.id.validateTv)
    }
}
