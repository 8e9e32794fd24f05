/*
 * Shows a fixed list of employees in a RecyclerView. Each holder inflates the row layout once,
 * then onBindViewHolder fills the name, position, IDs and avatar from the Employee at that
 * position. It also wires a click that hands that Employee to the listener given to the
 * constructor.
 */
package app.employee.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import app.network.api.imageLoader
import kotlinx.android.synthetic.main.layout_employee.view.*

class EmployeeAdapter(private val list: List<Employee>, private val listener: (Employee) -> Unit)
    : RecyclerView.Adapter<EmployeeAdapter.EmployeeViewHolder>() {

    // Passing parent gives the row its layout params; attachToRoot is false because RecyclerView
    // adds the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmployeeViewHolder {
        return EmployeeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_employee, parent, false))
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: EmployeeViewHolder, position: Int) {
        with(holder) {
            // Inside run, bare names such as employeeName and iconID are the Employee's
            // properties, while view comes from the holder.
            list[position].run {
                view.a_nameTv.text = employeeName
                view.positionTv.text = positionName
                view.employeeIDTv.text = employeeID
                // StringBuilder turns employeeNo into text for the TextView.
                view.employeeNoTv.text = StringBuilder("").append(employeeNo).toString()
                with(view.employeeIv) {
                    // With an empty iconID a bundled avatar is used, picked by whether isMale is
                    // empty; otherwise fullIconPath is loaded, with the male avatar as placeholder
                    // while it loads.
                    if (iconID == "") {
                        if (isMale == "") {
                            imageLoader(context).load(R.drawable.img_avamale).into(this)
                        } else {
                            imageLoader(context).load(R.drawable.img_avafemale).into(this)
                        }
                    } else {
                        imageLoader(context).load(fullIconPath).placeholder(R.drawable.img_avamale).into(this)
                    }
                }
            }
            // A new listener is set on each bind and captures this row's Employee, so a recycled
            // row reports the employee it currently shows.
            itemView.setOnClickListener(EmployeeClickListener(listener, list[position]))
        }
    }

    class EmployeeViewHolder(val view: View): RecyclerView.ViewHolder(view)
}
