/*
 * Shows or hides the packages, role, bulletin and referral rows of the settings screen from the
 * home data's role information. Under the companyCode check, each of the first three rows is
 * toggled by its own role field and referral is hidden. Otherwise all four rows are made visible
 * without reading any role data. A null emission leaves every row as it was.
 */
package app.settings

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HomeData

class HomeDataObserver(private val fragment: SettingsFragment) : Observer<HomeData?> {
    override fun onChanged(response: HomeData?) {
        if (response != null) {
            val rootView = fragment.requireView()
            val codeCompany = fragment.viewModel.companyCode

            if (codeCompany == "") {
                // The ?. chain yields null when roleData or companyRoles is absent; null fails the
                // equality test, so the row falls to the else branch and is hidden.
                if (response.roleData?.companyRoles?.allowPosition == "") {
                    rootView.findViewById<RelativeLayout>(R.id.packagesRl).makeVisible()
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.packagesRl).setGone()
                }

                // Role settings follow the view permission of the matching role module
                if (response.roleData?.companyRoleModules?.find { it.moduleID == "" }?.view == "") {
                    rootView.findViewById<RelativeLayout>(R.id.roleRl).makeVisible()
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.roleRl).setGone()
                }

                if (response.roleData?.companyRoles?.allowDivision == "") {
                    rootView.findViewById<RelativeLayout>(R.id.bulletinRl).makeVisible()
                } else {
                    rootView.findViewById<RelativeLayout>(R.id.bulletinRl).setGone()
                }

                // In this branch referral is hidden whatever the role data says.
                rootView.findViewById<RelativeLayout>(R.id.referralRl).setGone()
            } else {
                // Every row is shown here, even ones the role fields would hide in the other
                // branch.
                rootView.findViewById<RelativeLayout>(R.id.packagesRl).makeVisible()
                rootView.findViewById<RelativeLayout>(R.id.roleRl).makeVisible()
                rootView.findViewById<RelativeLayout>(R.id.bulletinRl).makeVisible()
                rootView.findViewById<RelativeLayout>(R.id.referralRl).makeVisible()
            }
        }
    }
}
