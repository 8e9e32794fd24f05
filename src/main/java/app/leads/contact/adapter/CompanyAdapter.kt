/*
 * Binds lead companies into rows of the shared lead contact layout, showing a letter icon, the
 * company name and how many leads it has. The counts come from a separate list matched by
 * leadCompanyNo. A tap is passed through CompanyClickListener to the LeadCompanyCallback.
 */
package app.leads.contact.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.callback.LeadCompanyCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadCompanyCount
import com.github.ivbaranov.mli.MaterialLetterIcon

class CompanyAdapter(
    val context: Context,
    private val companies: List<LeadCompany>,
    private val companyCounts: List<LeadCompanyCount>,
    val listener: LeadCompanyCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CompanyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_leads_contact, parent, false)
        )
    }

    override fun getItemCount(): Int = companies.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CompanyViewHolder
        val item = companies[position]
        // An empty company name makes substring throw.
        viewHolder.icon.setLetter(item.leadCompanyName.substring(0, 1))
        viewHolder.nameView.text = item.leadCompanyName
        // Cleared first because rows are recycled; a company with no matching count would
        // otherwise keep the previous row's count text.
        viewHolder.countView.text = ""

        // Every count is scanned, so if several share the number, the last one's text wins.
        // Example: a total of 3 gives "3 " followed by unit_leads, while 1 or 0 uses unit_lead.
        companyCounts.forEach {
            if (item.leadCompanyNo == it.leadCompanyNo) {
                val leadUnit =
                    if (it.total.toLong() > 1) context.getString(R.string.unit_leads)
                    else context.getString(R.string.unit_lead)

                viewHolder.countView.text = "${it.total} $leadUnit"
            }
        }

        // INVISIBLE rather than GONE keeps the space the check mark takes in this shared layout.
        viewHolder.checkView.visibility = View.INVISIBLE

        holder.itemView.setOnClickListener(CompanyClickListener(this, item))
    }

    class CompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: MaterialLetterIcon = itemView.findViewById(R.id.leadsContactLetterIcon)
        val nameView: TextView = itemView.findViewById(R.id.leadsNameTv)
        val countView: TextView = itemView.findViewById(R.id.leadsTitleTv)
        val checkView: ImageView = itemView.findViewById(R.id.leadsContactCheckIv)
    }
}
