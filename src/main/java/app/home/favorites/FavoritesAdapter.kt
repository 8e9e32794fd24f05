/*
 * Each bind rebuilds a group's rows from its featureList and checks the rows whose feature is in
 * selected. A tap goes to the listener and then notifyDataSetChanged rebinds every group, so the
 * checks follow the change only while selected is the list that the listener changes.
 */
package app.home.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.FavoritesConfig
import app.ui.model.FavoritesGroup
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.FavoritesFeature

/** The feature groups (title and icon) with their features, each checked while it is a favourite. */
class FavoritesAdapter(
    private val context: Context,
    private val groups: List<FavoritesGroup>,
    private val selected: List<FavoritesFeature>,
    private val listener: FavoritesFeatureClickListener
) : RecyclerView.Adapter<FavoritesAdapter.GroupHolder>() {

    class GroupHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_favorites_group, parent, false))

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val group = groups[position]
        holder.itemView.findViewById<TextView>(R.id.groupTitleTv).setText(group.groupId)
        // position is used as a drawable resource id.
        holder.itemView.findViewById<ImageView>(R.id.groupIconIv).setImageResource(group.position)
        val features = holder.itemView.findViewById<LinearLayout>(R.id.groupFeaturesLl)
        // Holders are recycled, so the rows of an earlier bind must be removed; otherwise rows
        // would pile up.
        features.removeAllViews()
        group.featureList.forEach { feature ->
            val row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, features, false) as CheckedTextView
            // The !! throws NullPointerException for a feature that has no entry in
            // FavoritesConfig.featureTargets.
            row.setText(FavoritesConfig.featureTargets[feature]!!.labelRes)
            row.isChecked = feature in selected
            row.setOnClickListener {
                listener.onFeatureClick(feature)
                // Rebinds the whole list after each tap, rebuilding every group's rows.
                notifyDataSetChanged()
            }
            features.addView(row)
        }
    }
}
