/*
 * Shows each client's company name in a one-line text row and passes the tapped row's client to
 * the caller's callback. RecyclerView sizes the list from the fixed client list and inflates one
 * row per holder. Each bind sets the name and a new ClientClickListener for that position's
 * client, so a recycled row reports its current client.
 */
package app.invoice.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceClientResponse

class ClientAdapter(
    private val clients: List<InvoiceClientResponse>,
    private val listener: (InvoiceClientResponse) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ClientViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = clients.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClientViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_textonly, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ClientViewHolder.
        val h = holder as ClientViewHolder
        val item = clients[position]
        val listen = listener

        h.view.findViewById<TextView>(R.id.itemTv).text = item.companyClientName

        h.itemView.setOnClickListener(ClientClickListener(listen, item))
    }

}
