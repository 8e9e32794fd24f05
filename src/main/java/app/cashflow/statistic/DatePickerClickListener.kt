/*
 * Opens the supplied date picker only when the activity has wallets loaded; otherwise it shows an
 * alert asking the user to refresh. isNullOrEmpty also covers the list that CashFlowResultObserver
 * clears after an empty result.
 */
package app.cashflow.statistic

import android.app.DatePickerDialog
import android.view.View
import app.network.api.alert
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.cashflow.CashFlowActivity

class DatePickerClickListener(private val activity: CashFlowActivity, private val dialog: DatePickerDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.wallets.isNullOrEmpty()) {
            activity.alert(
                message = R.string.failed_to_load_wallet_please_refresh_and_try_again,
                title = R.string.request_error
            )
        } else {
            dialog.show()
        }
    }
}
