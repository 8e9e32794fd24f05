/*
 * Shows a settlement summary screen with a pull-to-refresh container, a list of settlement
 * transactions and four links to other settlement screens. onCreate registers
 * SettlementDashboardObserver, given this activity, on the accounts LiveData and then calls
 * loadAccounts. Pull-to-refresh repeats that same call. Tapping a row serializes it to JSON and
 * opens SettlementDetailDialog with it. The links and the bank menu item only start other
 * activities, passing at most a "position" extra.
 */
package co.evnero.bosscompany.module.invoice.settlement

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.settlement.ui.SettlementDashboardObserver
import app.settlement.ui.SettlementDetailDialog
import app.settlement.adapter.InvoiceAdapter
import app.settlement.viewmodel.BankViewModel
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementDataTrx
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_settlement_dashboard.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettlementDashboardActivity : BaseActivity(), View.OnClickListener {

    private val viewModel: BankViewModel by viewModel()

    /**
     * This public, mutable list backs InvoiceAdapter. Code that holds this activity can change its
     * contents.
     */
    var settlementList = mutableListOf<SettlementDataTrx>()
    lateinit var adapter: InvoiceAdapter

    /**
     * Balance detail sends position 1, settlement detail sends 0 and transaction detail sends 2,
     * all to SettlementListActivity. Withdraw opens SettlementWithdrawActivity with no extra. Ids
     * not listed here are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.detailBalanceTv -> startActivity(
                Intent(this, SettlementListActivity::class.java)
                    .putExtra("position", 1)
            )
            R.id.withdrawTv -> startActivity(
                Intent(
                    this,
                    SettlementWithdrawActivity::class.java
                )
            )
            R.id.detailSettlementTv -> startActivity(
                Intent(this, SettlementListActivity::class.java)
                    .putExtra("position", 0)
            )
            R.id.detailTransactionTv -> startActivity(
                Intent(this, SettlementListActivity::class.java)
                    .putExtra("position", 2)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement_dashboard)
        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            title = getString(R.string.settlement)
            setDisplayHomeAsUpEnabled(true)
        }

        // The refresh indicator is cleared at once, and makeVisible is called on loadingRl instead
        // before the accounts are reloaded.
        nestedSv.setOnRefreshListener {
            nestedSv.isRefreshing = false

            loadingRl.makeVisible()
            viewModel.repository.loadAccounts()
        }

        // Each tap builds a new dialog and a new Gson instance. The row item reaches the dialog as
        // a JSON string under the "detail" argument key.
        adapter = InvoiceAdapter(settlementList) {
            val dialog = SettlementDetailDialog()
            val bundle = Bundle()
                .apply { putString("detail", Gson().toJson(it)) }
            dialog.arguments = bundle
            dialog.show(supportFragmentManager, null)
        }
        settlementRv.adapter = adapter
        settlementRv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        // The observer is registered before the first loadAccounts call below.
        viewModel.accounts.observe(this, SettlementDashboardObserver(this))

        loadingRl.makeVisible()
        viewModel.repository.loadAccounts()

        // All four views share the single onClick above, which branches on the view id.
        listOf(
            detailBalanceTv,
            withdrawTv,
            detailSettlementTv,
            detailTransactionTv
        ).forEach { it.setOnClickListener(this) }
    }

    /**
     * Inflates menu_settlement into the options menu and returns the superclass's result.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_settlement, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only itemBank is acted on. The superclass result is returned for every item, including
     * itemBank.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.itemBank) {
            startActivity(Intent(this, SettlementBankActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Calls onBackPressed, then returns whatever the superclass call reports.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

}
