/*
 * Shows CRM packages in a RecyclerView, one row per entry of packages, each with a name, an expiry
 * line and an active or expired badge. Rows pair packages and skuDetailsPackages by index, so
 * skuDetailsPackages must hold at least as many entries as packages. Binding can also rewrite
 * entries of skuDetailsPackages in place. A tap on a row goes through CrmPackageClickListener to
 * listener, carrying the row's package and its SkuDetailsPackage.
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
import app.packages.listener.CrmPackageListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CrmPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

class CrmPackageAdapter(
    val skuDetailsPackages: ArrayList<SkuDetailsPackage>,
    val context: Context,
    val packages: List<CrmPackage>,
    val listener: CrmPackageListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row inflates the same layout and viewType is ignored, so the cast in onBindViewHolder
     * always holds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_packages, parent, false)
        return PackageViewHolder(view)
    }

    /**
     * The row count comes from packages alone, so a shorter skuDetailsPackages list fails only
     * when a row past its end is bound.
     */
    override fun getItemCount(): Int {
        return packages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PackageViewHolder
        val cp = packages[position]

        // store to sdp empty for sku
        packages.mapIndexed { index, cp ->
            if (cp.sku == "") {
                // On every bind this pass walks all packages, not just the bound one. For each
                // index whose sku is empty, it replaces that entry with a new SkuDetailsPackage
                // built from the package's price, the empty sku, an empty string and the
                // skuDetails of the entry at the bound position. The mapped list and the toString
                // result are discarded. Example: binding position 2 while package 1 has sku ""
                // rewrites entry 1 with package 1's price and entry 2's skuDetails.
                skuDetailsPackages.set(index, SkuDetailsPackage(cp.packagePrice, cp.sku, "", skuDetailsPackages[position].skuDetails)).toString()
            } else {
                // Packages with a non-empty sku leave their entry as it is.
                null
            }
        }

        // This is read after the pass, so a row with an empty sku gets its rewritten entry.
        val sdp = skuDetailsPackages[position]

        // set text label
        viewHolder.packageNameText.text = cp.packageName

        // check package expiry
        val packageExpiredDate = cp.packageExpiredDate
        // A null expiry date throws here. The day count is then compared against 0 and 30 to pick
        // the expiry text and the badge.
        val packageRemainDays = packageExpiredDate!!.daysFromToday()

        // A negative count shows the date in red, 0 to 30 shows a countdown in gray, and above 30
        // shows the date in gray. For example, 12 yields the expired_in text, then 12, then the
        // word getPluralString gives for 12. Each branch sets both text and color, so a recycled
        // row keeps no color from its last item.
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
            // The badge splits only at 0. A package with 0 days left still reads active in green
            // while its expiry line shows a 0-day countdown.
            viewHolder.packageActiveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_packageexpired))
            viewHolder.packageActiveText.text = context.getString(R.string.expired)
            viewHolder.packageActiveText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
        } else {
            viewHolder.packageActiveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_packageactive))
            viewHolder.packageActiveText.text = context.getString(R.string.active)
            viewHolder.packageActiveText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
        }

        // A new listener is set on each bind, so a tap reports this position's package and
        // SkuDetailsPackage rather than those of the item the recycled view showed before.
        viewHolder.itemView.setOnClickListener(CrmPackageClickListener(this, cp, sdp))
    }

    /**
     * Looks up the four row views once per holder for reuse across binds. The !! makes holder
     * creation fail if the layout lacks any of these ids.
     */
    internal class PackageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val packageNameText: TextView = view.findViewById<TextView>(R.id.packageNameTv)!!
        val packageExpiredText: TextView = view.findViewById<TextView>(R.id.packageExpiredTv)!!
        val packageActiveIcon: ImageView = view.findViewById<ImageView>(R.id.packageActiveIv)!!
        val packageActiveText: TextView = view.findViewById<TextView>(R.id.packageActiveTv)!!
    }
}
