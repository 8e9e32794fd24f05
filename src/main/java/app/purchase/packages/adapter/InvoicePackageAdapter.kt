/*
 * Binds invoice packages to rows of the shared purchase-package layout, matching each package with
 * the SKU details at the same position. Unlike the other package adapters, it takes a plain
 * function as its callback. Its view holder caches nothing, so onBindViewHolder looks up every
 * child view by id and hands the function straight to the click listeners, together with the row's
 * package and SKU details.
 */
package app.purchase.packages.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PurchaseInvoicePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import unnamed.PurchaseInvoiceClickListener

/**
 * The function receives the package and its SKU details. skuDetails must be at least as long as
 * invoicePackages and ordered to match it.
 */
class InvoicePackageAdapter(
    private val skuDetails: ArrayList<SkuDetailsPackage>,
    private val invoicePackages: List<PurchaseInvoicePackage>,
    private val listener: (PurchaseInvoicePackage, SkuDetailsPackage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return invoicePackages.size
    }

    /**
     * Wraps only the row view. The labels and button are found by id on each bind rather than
     * stored here.
     */
    class InvoicePackageViewHolder(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_purchase_package, parent, false)
        return InvoicePackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast cannot fail, because onCreateViewHolder builds only InvoicePackageViewHolder.
        holder as InvoicePackageViewHolder
        val skuDetail = skuDetails[position]
        val invoicePackage = invoicePackages[position]
        with(holder) {
            itemView.findViewById<TextView>(R.id.packageTypeTv).setText(R.string.invoice_package)
            itemView.findViewById<TextView>(R.id.packageNameTv).text =
                invoicePackage.packageName
            itemView.findViewById<TextView>(R.id.packagePriceTv).text =
                skuDetail.price
            val validateTv = itemView.findViewById<TextView>(R.id.validateTv)
            // The plural choice compares expiredDay with 1: 14 shows days, while 1 or a null value
            // (taken as 0) shows day.
            validateTv.text = with(validateTv.context) {
                "${getString(R.string.valid_for)} ${invoicePackage.expiredDay} ${
                    if ((invoicePackage.expiredDay?.toLong()
                            ?: 0) > 1
                    ) getString(R.string.days) else getString(R.string.day)
                }"
            }
            // Listeners are replaced on each bind so that a recycled row reports its current
            // package. The button passes 0 and the row passes 1 as the first argument, and both
            // pass the same function and data.
            itemView.findViewById<Button>(R.id.buyPackageBt).setOnClickListener(
                PurchaseInvoiceClickListener(0, listener, invoicePackage, skuDetail)
            )

            itemView.setOnClickListener(
                PurchaseInvoiceClickListener(1, listener, invoicePackage, skuDetail)
            )
        }
    }
}
