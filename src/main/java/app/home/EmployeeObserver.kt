/*
 * Shows the received employee's employeeName in the a_nameTv view and asks the repository to
 * reload data, only when getUserToken() returns an empty string; null updates are ignored.
 */
package app.home

import android.widget.TextView
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

class EmployeeObserver<T>(
    private val fragment: HomeFragment
) : Observer<Employee?> {
    override fun onChanged(response: Employee?) {
        response?.let {
            if (fragment.viewModel.getUserToken() == "") {
                fragment.requireView().findViewById<TextView>(R.id.a_nameTv).text = response.employeeName

                fragment.viewModel.repository.reloadData()
            }
        }
    }
}
