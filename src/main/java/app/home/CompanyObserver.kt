/*
 * Shows the received company's companyName in the a_nameTv view and asks the repository to reload
 * data, but only when getUserToken() returns an empty string; null updates are ignored.
 */
package app.home

import android.widget.TextView
import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company

class CompanyObserver<T>(
    private val fragment: HomeFragment
) : Observer<Company?> {
    override fun onChanged(response: Company?) {
        response?.let {
            if (fragment.viewModel.getUserToken() == "") {
                fragment.requireView().findViewById<TextView>(R.id.a_nameTv).text = response.companyName

                fragment.viewModel.repository.reloadData()
            }
        }
    }
}
