/*
 * Lists the employees of one KPI in layout_list_kpi_employee, each with an avatar chosen by
 * gender, name, position and total score. A tap on a row hands that employee to the callback.
 */
package app.kpi.dashboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.callback.EmployeeListCallback
import app.network.api.formatDecimal
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiEmployeeList

/** The employees a KPI scores, with their total score (or "not scored"); a tap opens one. */
class KpiEmployeeAdapter(
    private val context: Context,
    private val employees: List<KpiEmployeeList>,
    private val callback: EmployeeListCallback
) : RecyclerView.Adapter<KpiEmployeeAdapter.ViewHolder>() {

    /**
     * Holds the avatar and three text views, looked up once for each inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.employeeAvatarIv)
        val nameTv: TextView = view.findViewById(R.id.employeeNameTv)
        val positionTv: TextView = view.findViewById(R.id.employeePositionTv)
        val scoreTv: TextView = view.findViewById(R.id.employeeScoreTv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi_employee, parent, false))

    override fun getItemCount() = employees.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val employee = employees[position]
        // Only the exact string "1" picks the male avatar. Any other value, null included, picks
        // the female one.
        holder.avatarIv.setImageResource(if (employee.isMale == "1") R.drawable.img_avamale else R.drawable.img_avafemale)
        holder.nameTv.text = employee.employeeName
        holder.positionTv.text = employee.positionName
        // A null totalScore shows the not_scored string. Any other score, zero included, is
        // formatted by formatDecimal.
        holder.scoreTv.text = employee.totalScore?.let { formatDecimal(it) } ?: context.getString(R.string.not_scored)
        // The listener is set again on each bind, so a recycled row reports the employee it now
        // shows.
        holder.itemView.setOnClickListener { callback.onEmployeeListLoaded(employee) }
    }
}
