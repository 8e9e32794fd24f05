/*
 * Shows the important cash flow transactions screen. It reads the caller's date range and format
 * from the intent, starts the repository load through the view model, and hands results to an
 * observer bound to this activity. A successful return from a screen started with request code
 * RESERVED_INT runs the same load again.
 */
package co.evnero.bosscompany.module.cashflow.important

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.network.api.makeVisible
import app.core.main.module.cashflow.important.ImportantRefreshListener
import app.core.main.module.cashflow.important.ImportantTransactionObserver
import app.core.main.module.cashflow.important.ImportantTransactionViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.module.base.BaseActivity
import kotlinx.android.synthetic.main.activity_important_transaction.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImportantTransactionActivity : BaseActivity() {
    val viewModel: ImportantTransactionViewModel by viewModel()
    /**
     * Set from intent extras in onCreate, falling back to an empty string when an extra is absent,
     * so these are always initialised once onCreate has run.
     */
    lateinit var fromDate:String
    lateinit var toDate:String
    lateinit var format:String
    var transactions =ArrayList<CashFlowTransactionList>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_important_transaction)
        setSupportActionBar(toolbarTb)
        supportActionBar?.title=getString(R.string.important_transaction)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        fromDate = intent.getStringExtra("currentFromDate")?:""
        toDate = intent.getStringExtra("currentToDate")?:""
        format = intent.getStringExtra("currentFormat")?:""
        cashFlowImportantRefreshSrl.setOnRefreshListener(ImportantRefreshListener(this@ImportantTransactionActivity))
        // The counter starts at zero before any result has arrived.
        importantTransactionCountTv.text = buildString { append(getString(R.string.showing))
            append(" 0 ")
            append(getString(R.string.important_transaction))
        }
        // The observer is attached before the load is requested. The loading overlay is shown just
        // before each request, both here and in onActivityResult.
        viewModel.resultLiveData.observe(
            this@ImportantTransactionActivity,
            ImportantTransactionObserver(
                this@ImportantTransactionActivity
            )
        )
        loadingRl.makeVisible()
        viewModel.repository.getImportantTransactions()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for results that carry this request code and RESULT_OK, so a cancelled
        // child screen leaves the list unchanged.
        if (requestCode == RESERVED_INT && resultCode == Activity.RESULT_OK) {
            loadingRl.makeVisible()
            viewModel.repository.getImportantTransactions()
        }
    }

    companion object {
        const val RESERVED_INT =100
    }
}
