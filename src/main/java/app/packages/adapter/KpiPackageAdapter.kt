/*
 * Binds KPI packages into RecyclerView rows showing the name, an expiry line and an active or
 * expired status. Each bind first overwrites skuDetailsPackages entries for packages with an empty
 * sku, then reads the row's own entry. It then attaches a KpiItemClickListener that passes both
 * objects to the shared listener. The two lists are matched by index and must stay aligned.
 */
package app.packages.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.ExportUtils
import app.packages.listener.KpiPackageListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiPackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

class KpiPackageAdapter(
    val skuDetailsPackages: ArrayList<SkuDetailsPackage>,
    val context: Context,
    val kpiPackages: List<KpiPackage>,
    val listener: KpiPackageListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row count follows kpiPackages only, so skuDetailsPackages must be at least as long.
     */
    override fun getItemCount(): Int = kpiPackages.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns KpiViewHolder.
        holder as KpiViewHolder
        val kpiPackage = kpiPackages[position]
        // Packages without a SKU get their own price and SKU, with the sku details of the bound row
        kpiPackages.mapIndexed { index, item ->
            if (item.sku == "")
                // set writes into skuDetailsPackages in place at each index of kpiPackages, so a
                // shorter list throws IndexOutOfBoundsException.
                skuDetailsPackages.set(
                    index,
                    SkuDetailsPackage(
                        item.packagePrice,
                        item.sku,
                        "",
                        skuDetailsPackages[position].skuDetails
                    )
                ).toString()
            else null
        }

        // This is read after the rewrite above, so a package with an empty sku gets its rebuilt
        // entry here.
        val skuDetailsPackage = skuDetailsPackages[position]
        holder.packageName.text = kpiPackage.packageName
        val expiredDate = kpiPackage.packageExpiredDate
        // packageExpiredDate must be non-null or the !! throws; a negative day count means the
        // date has passed.
        val daysFromToday = ExportUtils.daysFromToday(expiredDate!!)
        // Example: -2 shows the date in red, 12 shows the remaining days in gray with day or days
        // chosen by the count, and 45 shows the date in gray.
        when {
            daysFromToday < 0 -> {
                "${context.getString(R.string.expired_on)} $expiredDate"
                    .also { holder.expiredDate.text = it }
                holder.expiredDate.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            }
            daysFromToday <= 30 -> {
                "${context.getString(R.string.expired_in)} $daysFromToday ${ExportUtils.getPluralString(context, daysFromToday, R.string.day, R.string.days)}".also {
                    holder.expiredDate.text = it
                }
                holder.expiredDate.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
            }
            else -> {
                "${context.getString(R.string.expired_on)} $expiredDate"
                    .also { holder.expiredDate.text = it }
                holder.expiredDate.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
            }
        }

        when {
            // Status depends only on the sign, so a package expiring today (0 days) still shows as
            // active.
            daysFromToday < 0 -> {
                holder.icon.setImageDrawable(
                    context.getDrawable(R.drawable.ic_packageexpired)
                )
                holder.activeStatus.text = context.getString(R.string.expired)
                holder.activeStatus.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            }
            else -> {
                holder.icon.setImageDrawable(
                    context.getDrawable(R.drawable.ic_packageactive)
                )
                holder.activeStatus.text = context.getString(R.string.active)
                holder.activeStatus.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
            }
        }

        // A new listener is set on each bind, replacing the one left on a recycled row, so clicks
        // report the package now shown.
        holder.itemView.setOnClickListener(KpiItemClickListener(
            this, kpiPackage, skuDetailsPackage
        ))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so layout params come from it.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_packages, parent, false)
        return KpiViewHolder(v)
    }

    class KpiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val packageName: TextView = view.findViewById(R.id.packageNameTv)
        val expiredDate: TextView = view.findViewById(R.id.packageExpiredTv)
        val icon: ImageView = view.findViewById(R.id.packageActiveIv)
        val activeStatus: TextView = view.findViewById(R.id.packageActiveTv)
    }

}
