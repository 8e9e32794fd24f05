/*
 * Lists claim types, one name per row, and passes the tapped row's ClaimType to the onSelect
 * lambda.
 */
package app.claim.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ClaimType

/** The claim types shown; a tap hands the type to [onSelect]. */
class ClaimTypeAdapter(val items: List<ClaimType>, private val onSelect: (ClaimType) -> Unit) :
    RecyclerView.Adapter<ClaimTypeAdapter.ClaimTypeViewHolder>() {

    class ClaimTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created, so binding only sets the text.
         */
        val nameView: TextView = itemView.findViewById(R.id.claimTypeTv)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ClaimTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_claim_type, parent, false))

    override fun onBindViewHolder(holder: ClaimTypeViewHolder, position: Int) {
        val claimType = items[position]
        holder.nameView.text = claimType.claimTypeName
        // Set again on every bind, so a recycled row passes its current type.
        holder.itemView.setOnClickListener { onSelect(claimType) }
    }
}
