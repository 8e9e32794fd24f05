/*
 * Lets the user list, add, edit and delete settlement bank accounts. onCreate registers a
 * SettlementBankObserver, given this activity, on each of four view-model LiveData streams,
 * tagging them 0 to 3. It then builds the list adapter over bankList and calls loadBanks. Tapping
 * the add button or a list row both lead to showBankDialog. The dialog's callback picks which
 * repository call to make from its action code.
 */
package co.evnero.bosscompany.module.invoice.settlement

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.settlement.ui.SettlementBankDialog
import app.settlement.adapter.BankListAdapter
import app.settlement.viewmodel.WithdrawViewModel
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementBankData
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_settlement_bank.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.SettlementBankObserver

class SettlementBankActivity : BaseActivity(), View.OnClickListener {

    /**
     * Resolved lazily through Koin on first access. Its repository carries every bank request made
     * here: load, add, update and delete.
     */
    private val viewModel: WithdrawViewModel by viewModel()

    /**
     * This list backs BankListAdapter from onCreate onward. It is public and mutable, so code that
     * holds this activity can change it.
     */
    var bankList = mutableListOf<SettlementBankData>()
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BankListAdapter

    /**
     * With null data the dialog gets no arguments. A non-null item is serialized with Gson and
     * stored in the dialog's arguments under "dataBank".
     */
    fun showBankDialog(data: SettlementBankData?) {
        val dialog = SettlementBankDialog(object : SettlementBankDialog.OnBankSelectedListener {
            override fun onBankSelected(
                action: Int,
                id: String?,
                bankName: String,
                accountNo: String,
                accountName: String,
                remark: String
            ) {
                // makeVisible is called on loadingRl before any request is sent. An action outside
                // 0 to 2 still triggers it but sends nothing.
                loadingRl.makeVisible()

                // 0 = add, 1 = update, 2 = delete
                when (action) {
                    0 -> viewModel.repository.addBank(bankName, accountNo, accountName, remark)
                    // Update and delete need the account id. A null id is replaced by an empty
                    // string rather than stopping the call.
                    1 -> viewModel.repository.updateBank(
                        bankName,
                        accountNo,
                        accountName,
                        id ?: "",
                        remark
                    )
                    2 -> viewModel.repository.deleteBank(id ?: "")
                }
            }
        })

        if (data != null) {
            val bundle = Bundle()
                .apply { putString("dataBank", Gson().toJson(data)) }
            dialog.arguments = bundle
        }

        // With a null tag, the fragment manager has no tag by which to find this dialog later.
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Only addFab is handled; it opens the dialog with no data. Any other view id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.addFab -> showBankDialog(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settlement_bank)
        setSupportActionBar(toolbarTb)
        supportActionBar?.run {
            title = getString(R.string.bank_account)
            setDisplayHomeAsUpEnabled(true)
        }

        // Each of the four streams gets its own observer, told apart by the index 0, 1, 2 or 3.
        viewModel.summary.observe(this, SettlementBankObserver(INITIAL_INDEX, this))
        viewModel.balance.observe(this, SettlementBankObserver(1, this))
        viewModel.lastWithdraw.observe(this, SettlementBankObserver(2, this))
        viewModel.history.observe(this, SettlementBankObserver(3, this))

        // A row click passes the tapped item to showBankDialog, so the same dialog opens with that
        // item's JSON in its arguments.
        adapter = BankListAdapter(bankList) { showBankDialog(it) }
        bankRv.adapter = adapter
        bankRv.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        listOf(addFab).forEach { it.setOnClickListener(this) }

        loadingRl.makeVisible()
        viewModel.repository.loadBanks()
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
