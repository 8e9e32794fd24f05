/*
 * Binds lead companies to rows for a single-choice list, showing each company name with a check
 * icon. Rows are marked by comparing leadCompanyNo against selectedCompany. Taps are handled by
 * LeadCompanyClickListener, which updates selectedCompany and calls listener; the rows redraw only
 * when the owner refreshes the adapter.
 */
package app.lead.picker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.callbacks.CompanyListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany

class LeadCompanyAdapter(
    context: Context,
    val companies: List<LeadCompany>,
    var selectedCompany: LeadCompany?,
    val listener: CompanyListener
): RecyclerView.Adapter<LeadCompanyAdapter.LeadCompanyViewHolder>() {

    override fun getItemCount(): Int {
        return companies.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LeadCompanyViewHolder {
        return LeadCompanyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_check, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: LeadCompanyViewHolder,
        position: Int
    ) {
        val leadCompany = companies[position]
        holder.nameView.text = leadCompany.leadCompanyName

        // With selectedCompany null the right side is null, so no row with a non-null number is
        // checked.
        if (leadCompany.leadCompanyNo == selectedCompany?.leadCompanyNo) {
            holder.checkView.visibility = View.VISIBLE
        } else {
            holder.checkView.visibility = View.INVISIBLE
        }

        // A new listener is set on each bind, so a recycled row's click always refers to the
        // company now shown in it.
        holder.itemView.setOnClickListener(
                LeadCompanyClickListener(
                        this@LeadCompanyAdapter,
                        leadCompany
                )
        )
    }

    class LeadCompanyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameView = view.findViewById<TextView>(R.id.leadItemTv)!!
        val checkView = view.findViewById<ImageView>(R.id.leadItemCheckIv)!!
    }

}
