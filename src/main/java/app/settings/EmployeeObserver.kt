/*
 * Works like the company observer, but for employee records. Under the same companyCode check it
 * writes the employee name and a sub-admin label into the settings header, and it stores no ID on
 * the fragment.
 */
package app.settings

import android.widget.TextView
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee

class EmployeeObserver(private val fragment: SettingsFragment) : Observer<Employee?> {
    override fun onChanged(response: Employee?) {
        // A null emission changes nothing.
        if (response != null) {
            val codeCompany = fragment.viewModel.companyCode

            if (codeCompany == "") {
                fragment.requireView().findViewById<TextView>(R.id.userNameTv).text = response.employeeName
                fragment.requireView().findViewById<TextView>(R.id.userPrivilegeTv).text = fragment.getString(R.string.you_are_logged_in_as_sub_admin)
            }
        }
    }
}
