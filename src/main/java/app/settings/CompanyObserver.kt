/*
 * Observes the company record and updates the settings header. When the view model's companyCode
 * equals the compared literal, it shows the company name and a company-login label and stores the
 * company ID on the fragment.
 */
package app.settings

import android.widget.TextView
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company

class CompanyObserver(private val fragment: SettingsFragment) : Observer<Company?> {
    override fun onChanged(response: Company?) {
        // A null emission is ignored, so the header and companyId keep their previous values.
        if (response != null) {
            val codeCompany = fragment.viewModel.companyCode

            if (codeCompany == "") {
                // requireView throws IllegalStateException if this fires while the fragment has no
                // view.
                fragment.requireView().findViewById<TextView>(R.id.userNameTv).text = response.companyName
                fragment.requireView().findViewById<TextView>(R.id.userPrivilegeTv).text = fragment.getString(R.string.you_are_logged_in_as_company)
                fragment.companyId = response.companyID.toString()
            }
        }
    }
}
