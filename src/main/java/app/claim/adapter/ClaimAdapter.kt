/*
 * Binds a fixed list of Claim rows into RecyclerView rows. Each holder finds its five text views
 * once at creation, and onBindViewHolder fills them and sends a tap to ClaimClickListener with
 * that row's claim.
 */
package app.claim.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.claim.listener.ClaimClickListener
import app.core.ui.ExportUtils
import app.network.api.formatDate
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Claim

/** The rows of one tab of claims; a tap opens the claim. */
class ClaimAdapter(val context: Context, val items: List<Claim>, val listener: ClaimClickListener) :
    RecyclerView.Adapter<ClaimAdapter.ClaimViewHolder>() {

    class ClaimViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeView: TextView = itemView.findViewById(R.id.typeTv)
        val nameView: TextView = itemView.findViewById(R.id.a_nameTv)
        val dateView: TextView = itemView.findViewById(R.id.a_dateTv)
        val amountView: TextView = itemView.findViewById(R.id.amountTv)
        val descView: TextView = itemView.findViewById(R.id.descTv)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ClaimViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_claim, parent, false))

    override fun onBindViewHolder(holder: ClaimViewHolder, position: Int) {
        val claim = items[position]
        holder.typeView.text = claim.claimTypeName
        holder.nameView.text = claim.employeeName
        // A null claimDate leaves the date text empty.
        holder.dateView.text = claim.claimDate?.formatDate()
        // A null amount is formatted from an empty string.
        holder.amountView.text = ExportUtils.formatAmount(context, claim.claimAmount.orEmpty())
        // A null or empty description shows "-".
        holder.descView.text = if (claim.description.isNullOrEmpty()) "-" else claim.description
        // Set again on every bind, so a recycled row reports the claim it now shows.
        holder.itemView.setOnClickListener { listener.onClaimClick(claim) }
    }
}
