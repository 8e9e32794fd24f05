/*
 * Fills rows of the shared purchase-package layout with storage packages. The price at each
 * position comes from the SKU details at the same index of a parallel list. A
 * StoragePackageViewHolder caches the row's views when it is inflated. Every bind sets the storage
 * label, the name, the price and the validity text, and gives the button and the row their own
 * listener, each built from the adapter, the package and the SKU details.
 */
package app.purchase.packages.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.purchase.promo.StoragePurchaseCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PurchaseStoragePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage
import unnamed.PackagePurchaseClickListener

/**
 * The two lists are paired by position. skuDetails needs an entry for every storage package, or
 * binding that row throws an index error.
 */
class StoragePackageAdapter(
    private val skuDetails: ArrayList<SkuDetailsPackage>,
    private val storagePackages: List<PurchaseStoragePackage>,
    val listener: StoragePurchaseCallback
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The count follows storagePackages, and skuDetails is not checked against it.
     */
    override fun getItemCount() = storagePackages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_purchase_package, parent, false)
        return StoragePackageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            // The cast relies on onCreateViewHolder producing only StoragePackageViewHolder
            // instances.
            this as StoragePackageViewHolder

            val storagePackage = storagePackages[position]
            val skuDetail = skuDetails[position]

            typeTv.setText(R.string.storage_package)
            nameTv.text = storagePackage.packageName
            priceTv.text = skuDetail.price

            // Setting the listener on each bind keeps recycled rows tied to their current data.
            // The adapter itself goes in, and its listener property gives access to the storage
            // callback.
            buyButton.setOnClickListener(
                PackagePurchaseClickListener(0, this@StoragePackageAdapter, storagePackage, skuDetail)
            )

            // expiredDay picks the unit: 2 or more, for example 365, gives days, while 1, 0 or
            // null gives day.
            validateTv.text = with(validateTv.context) {
                "${getString(R.string.valid_for)} ${storagePackage.expiredDay} ${
                    if ((storagePackage.expiredDay?.toLong()
                            ?: 0) > 1
                    ) getString(R.string.days) else getString(R.string.day)
                }"
            }

            // The row-wide listener matches the button's except for the leading 1, where the
            // button has 0.
            itemView.setOnClickListener(
                PackagePurchaseClickListener(1, this@StoragePackageAdapter, storagePackage, skuDetail)
            )
        }
    }

    /**
     * Stores the row's five views after a single lookup, which each bind then reuses.
     */
    class StoragePackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeTv: TextView = view.findViewById(R.id.packageTypeTv)
        val nameTv: TextView = view.findViewById(R.id.packageNameTv)
        val priceTv: TextView = view.findViewById(R.id.packagePriceTv)
        val buyButton: Button = view.findViewById(R.id.buyPackageBt)
        val validateTv: TextView = view.findViewById(R.id.validateTv)
    }
}
