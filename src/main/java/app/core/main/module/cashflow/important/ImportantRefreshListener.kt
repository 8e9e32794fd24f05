/*
 * A pull to refresh asks the repository again for the important transactions; the list changes
 * only when a result is published.
 */
package app.core.main.module.cashflow.important

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.cashflow.important.ImportantTransactionActivity

class ImportantRefreshListener(private val activity: ImportantTransactionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = activity.viewModel.repository.getImportantTransactions()
}
