/*
 * Binds each HistoryPackageList to a layout_list_packages row showing its name and expiry date,
 * and routes row taps to onItemClick through PackageClickListener. Every row is drawn in the
 * expired style, with red text and the expired icon and label, whatever the item's dates say.
 */
package app.landanix.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HistoryPackageList

class PackageListAdapter(
    private val items: List<HistoryPackageList>,
    private val onItemClick: (HistoryPackageList) -> Unit,
) : RecyclerView.Adapter<PackageListAdapter.PackageViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        val item = items[position]
        holder.rootView.apply {
            findViewById<TextView>(R.id.packageNameTv).text = item.packageName
            // Builds text from the expired_on string, a space, then the date from formatDateLong;
            // a null expiry date passes an empty string to formatDateLong.
            findViewById<TextView>(R.id.packageExpiredTv).text = StringBuilder().also {
                it.append(context.getString(R.string.expired_on))
                it.append(' ')
                it.append(item.packageExpiredDate.orEmpty().formatDateLong())
            }.toString()
            findViewById<TextView>(R.id.packageExpiredTv)
                .setTextColor(ContextCompat.getColor(context, R.color.colorRed))

            findViewById<ImageView>(R.id.packageActiveIv)
                .setImageDrawable(context.getDrawable(R.drawable.ic_packageexpired))
            findViewById<TextView>(R.id.packageActiveTv).text = context.getString(R.string.expired)
            findViewById<TextView>(R.id.packageActiveTv)
                .setTextColor(ContextCompat.getColor(context, R.color.colorRed))

            // A new listener is set on each bind, replacing the one from the row's previous item,
            // so a recycled row reports the item it now shows.
            holder.itemView.setOnClickListener(PackageClickListener(onItemClick, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_list_packages, parent, false)
        return PackageViewHolder(view)
    }

    class PackageViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
}
