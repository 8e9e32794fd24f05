/*
 * On each change of the observed home data, calls makeVisible or setGone on the disableHistoryRl
 * layout, based on the repository's isSynced flag and the role's allowViewReport.
 */
package app.history

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.HomeData

class HistoryVisibilityObserver<T>(private val fragment: HistoryFragment) : Observer<T> {
    override fun onChanged(data: T) {
        // This cast is unchecked: a non-null value that is not HomeData throws ClassCastException,
        // while null passes. With null data the chain yields null, which differs from the literal,
        // so makeVisible runs whenever isSynced is true.
        val historyModules = data as HomeData?
        if (fragment.viewModel.historyRepository.isSynced && historyModules?.roleData?.companyRoles?.allowViewReport != "") {
            fragment.requireView().findViewById<RelativeLayout>(R.id.disableHistoryRl)
                .makeVisible()
        } else {
            fragment.requireView().findViewById<RelativeLayout>(R.id.disableHistoryRl)
                .setGone()
        }
    }
}
