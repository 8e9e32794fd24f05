/*
 * Shows invoice packages in a RecyclerView, one row per entry of invoicePackages, each with a
 * name, an expiry line and an active or expired badge. Rows pair invoicePackages and
 * skuDetailsPackages by index, and binding may rewrite entries of skuDetailsPackages in place. A
 * tap goes through InvoicePackageClickListener to the listener function, with the row's package
 * and SkuDetailsPackage.
 */
package app.packages.adapter

import app.network.api.daysFromToday
import app.network.api.getPluralString
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

/**
 * listener is a plain function rather than an interface, so callers can pass a lambda.
 */
class InvoicePackageAdapter(
    val skuDetailsPackages: ArrayList<SkuDetailsPackage>,
    val context: Context,
    val invoicePackages: List<InvoicePackage>,
    val listener: (InvoicePackage, SkuDetailsPackage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A single layout serves every row, so the cast in onBindViewHolder always holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_packages, parent, false)
        return InvoiceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return invoicePackages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as InvoiceViewHolder
        val ip = invoicePackages[position]

        // store to sdp empty for sku
        invoicePackages.mapIndexed { index, ip ->
            if (ip.sku == "") {
                // Each bind walks all invoicePackages. For every index with an empty sku, it
                // stores a new SkuDetailsPackage made from that package's price, the empty sku, an
                // empty string and the skuDetails of the entry at the bound position. The mapped
                // result is discarded. Example: binding position 0 when package 3 has sku ""
                // rewrites entry 3 using package 3's price and entry 0's skuDetails.
                // skuDetailsPackages must be at least as long as invoicePackages, or set throws.
                skuDetailsPackages.set(index, SkuDetailsPackage(ip.packagePrice, ip.sku, "", skuDetailsPackages[position].skuDetails)).toString()
            } else {
                // A non-empty sku keeps its entry unchanged.
                null
            }
        }

        // Taken after the pass, so an empty-sku row uses its rewritten entry.
        val sdp = skuDetailsPackages[position]

        // set text label
        viewHolder.packageNameText.text = ip.packageName

        // check package expiry
        val packageExpiredDate = ip.packageExpiredDate
        // A null expiry date throws here. The result is checked against 0 and 30 below.
        val packageRemainDays = packageExpiredDate!!.daysFromToday()

        // Below 0 the date shows in red, 0 to 30 shows a countdown in gray, and above 30 shows the
        // date in gray. For example, 5 gives the expired_in text, 5 and the word getPluralString
        // picks for 5. Both text and color are set in every branch so recycled rows keep nothing
        // from earlier items.
        when {
            packageRemainDays < 0 -> {
                viewHolder.packageExpiredText.text = "${context.getString(R.string.expired_on)} $packageExpiredDate"
                viewHolder.packageExpiredText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            }

            packageRemainDays <= 30 -> {
                viewHolder.packageExpiredText.text =
                    context.getString(R.string.expired_in) + " " + packageRemainDays + " " + context.getPluralString(packageRemainDays, R.string.day, R.string.days)
                viewHolder.packageExpiredText.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
            }

            else -> {
                viewHolder.packageExpiredText.text = "${context.getString(R.string.expired_on)} $packageExpiredDate"
                viewHolder.packageExpiredText.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
            }
        }

        // check active status
        if (packageRemainDays < 0) {
            // Only negative counts mark a row expired; 0 days still shows the green active badge.
            viewHolder.packageActiveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_packageexpired))
            viewHolder.packageActiveText.text = context.getString(R.string.expired)
            viewHolder.packageActiveText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
        } else {
            viewHolder.packageActiveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_packageactive))
            viewHolder.packageActiveText.text = context.getString(R.string.active)
            viewHolder.packageActiveText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
        }

        // A fresh listener per bind keeps taps tied to this row's package and SkuDetailsPackage.
        viewHolder.itemView.setOnClickListener(InvoicePackageClickListener(this, ip, sdp))
    }

    /**
     * Finds the row views once per holder; the !! fails holder creation if an id is absent.
     */
    internal class InvoiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val packageNameText: TextView = view.findViewById<TextView>(R.id.packageNameTv)!!
        val packageExpiredText: TextView = view.findViewById<TextView>(R.id.packageExpiredTv)!!
        val packageActiveIcon: ImageView = view.findViewById<ImageView>(R.id.packageActiveIv)!!
        val packageActiveText: TextView = view.findViewById<TextView>(R.id.packageActiveTv)!!
    }

}
