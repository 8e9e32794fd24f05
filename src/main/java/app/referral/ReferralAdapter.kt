/*
 * Binds a fixed list of companies to rows inflated from layout_list_referral, one row per company.
 * Each row shows the first character of the company name in a letter icon, plus the full name and
 * the user name. The list is taken at construction and never replaced, so new data needs a new
 * adapter, as ReferralObserver creates.
 */
package app.referral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import com.github.ivbaranov.mli.MaterialLetterIcon

class ReferralAdapter(private val companies: List<Company>) : RecyclerView.Adapter<ReferralAdapter.ReferralViewHolder>() {
    /**
     * Looks up its three views once at creation, so binding only assigns values.
     */
    class ReferralViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letterIcon: MaterialLetterIcon = itemView.findViewById(R.id.referralLetterIcon)
        val nameView: TextView = itemView.findViewById(R.id.referralNameTv)
        val usernameView: TextView = itemView.findViewById(R.id.referralUsernameTv)
    }

    override fun getItemCount(): Int = companies.size

    override fun onBindViewHolder(holder: ReferralViewHolder, position: Int) {
        companies[position].let {
            // substring(0, 1) keeps the first character, so "Acme" gives "A"; a null name passes
            // null to setLetter.
            holder.letterIcon.setLetter(it.companyName?.substring(0, 1))
            holder.nameView.text = it.companyName
            holder.usernameView.text = it.userName
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferralViewHolder = ReferralViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_referral, parent, false))
}
