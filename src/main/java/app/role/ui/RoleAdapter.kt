/*
 * Lists roles as text-only rows showing each role's name. Tapping a row passes that role to the
 * RoleCallback through a RoleClickListener.
 */
package app.role.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.role.callback.RoleCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Role

class RoleAdapter (
    val roles: List<Role>,
    val listener: RoleCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = roles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_textonly, parent, false)
        return RoleViewHolder(view)
    }

    /**
     * The cast relies on onCreateViewHolder creating only RoleViewHolder. The click listener is
     * replaced on every bind, so a recycled row reports the role it shows now.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as RoleViewHolder).run {
            roles[position].let { role ->
                nameView.text = role.companyRoleName
                itemView.setOnClickListener(RoleClickListener(this@RoleAdapter, role))
            }
        }
    }

    class RoleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.itemTv)
    }
}
