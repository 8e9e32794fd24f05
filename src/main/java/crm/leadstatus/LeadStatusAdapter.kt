/*
 * Spinner adapter for lead statuses. Each entry shows the status name beside a card tinted with
 * the status's hex color, both in the closed spinner and in its dropdown. Both view methods build
 * identical rows from the same layout.
 */
package crm.leadstatus

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.cardview.widget.CardView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus

class LeadStatusAdapter(context: Context, resource: Int, val leadStatuses: List<LeadStatus>) :
    ArrayAdapter<LeadStatus>(context, resource, leadStatuses) {
    /**
     * Count and items read leadStatuses directly, so positions index that list.
     */
    override fun getCount(): Int {
        return leadStatuses.size
    }

    override fun getItem(position: Int): LeadStatus {
        return leadStatuses[position]
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // A new row is inflated on every call, and convertView is not reused.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_status_spinner, parent, false)
        val nameTv = view.findViewById<TextView>(R.id.leadStatusNameTv)
        nameTv.text = leadStatuses[position].leadStatusName

        val statusColorCV = view.findViewById<CardView>(R.id.leadStatusColorCv)
        // Color.parseColor throws IllegalArgumentException for an unparseable hexColor; a value
        // such as "#FF0000" tints the card red.
        statusColorCV.setCardBackgroundColor(Color.parseColor(leadStatuses[position].hexColor))

        return view
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_status_spinner, parent, false)
        val nameTv = view.findViewById<TextView>(R.id.leadStatusNameTv)
        nameTv.text = leadStatuses[position].leadStatusName

        val statusColorCV = view.findViewById<CardView>(R.id.leadStatusColorCv)
        statusColorCV.setCardBackgroundColor(Color.parseColor(leadStatuses[position].hexColor))

        return view
    }
}
