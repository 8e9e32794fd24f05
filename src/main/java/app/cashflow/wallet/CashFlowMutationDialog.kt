/*
 * Builds a transfer dialog from a source wallet to another wallet, reading the source wallet and
 * the current period from fragment arguments. The spinner lists every other wallet. Save is
 * enabled only when a target wallet and a non-empty amount are present. Two view model streams are
 * observed: MutationResultObserver handles the transfer response and reloads the period data,
 * while SuccessObserver shows the confirmation once resultCode is set. The helper listeners
 * receive this dialog and write walletNo or call updateSaveButtonState.
 */
package app.cashflow.wallet

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import com.xw.repo.XEditText
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ButtonClickListener

class CashFlowMutationDialog : DialogFragment() {

    val viewModel: WalletViewModel by viewModel()

    lateinit var currentWalletNo: String
    lateinit var dialogView: View
    /**
     * Stays null until the spinner reports a selection; updateSaveButtonState keeps Save disabled
     * while it is null.
     */
    var walletNo: String? = null

    lateinit var currentFromDate: String
    lateinit var currentToDate: String
    lateinit var currentFormat: String

    // Set to 1 once a transfer was saved; the success dialog is only shown while it is set.
    var resultCode = 0

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setTitle(R.string.wallet_mutation)
        dialogView = requireActivity().layoutInflater
            .inflate(R.layout.dialog_cashflow_mutation, null)

        // All four argument keys are required, because the !! operator throws if any of them is
        // missing.
        currentWalletNo = arguments?.getString("cashFlowWallet")!!
        currentFromDate = arguments?.getString("currentFromDate")!!
        currentToDate = arguments?.getString("currentToDate")!!
        currentFormat = arguments?.getString("currentFormat")!!

        // Both observers use the fragment as lifecycle owner, so they receive values only while it
        // is active.
        viewModel.walletsLiveData.observe(this, MutationResultObserver(this))
        viewModel.mutationLiveData.observe(this, SuccessObserver(this))

        // The wallet list is read synchronously from the dashboard stream's current value, so a
        // dashboard must already be loaded or !! throws.
        val wallets = viewModel.cashFlowRepository.getCashFlowDashboard()
            .value?.data!!
        val dropdownWallets = wallets.toMutableList()
        // The source wallet cannot be chosen as the transfer target
        val selected = dropdownWallets.find { it.cashFlowWalletNo == currentWalletNo }
        // The source wallet must be in the list; if it is not, selected is null, indexOf returns
        // -1 and removeAt throws.
        dropdownWallets.removeAt(dropdownWallets.indexOf(selected))

        val adapter = WalletSpinnerAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            dropdownWallets
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        dialogView.findViewById<Spinner>(R.id.cashFlowMutationWalletSpinner).apply {
            this.adapter = adapter
            // Each selection writes the chosen wallet number into walletNo and refreshes the Save
            // button state.
            onItemSelectedListener = WalletSpinnerListener(this@CashFlowMutationDialog, adapter)
        }

        dialogView.findViewById<XEditText>(R.id.cashFlowMutationAmountXet)
            .addTextChangedListener(AmountTextWatcher(this))

        // Both buttons share one listener type, told apart by the first argument: 0 for cancel, 1
        // for save.
        dialogView.findViewById<Button>(R.id.cashFlowMutationCancelBt)
            .setOnClickListener(ButtonClickListener(0, this))

        dialogView.findViewById<Button>(R.id.cashFlowMutationSaveBt)
            .setOnClickListener(ButtonClickListener(1, this))
        // The builder adds no buttons of its own; cancel and save are the inflated view's buttons.
        dialogBuilder.setView(dialogView)
        return dialogBuilder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Checks the target first, then the trimmed amount. For example, with walletNo set and amount
     * "  ", Save stays disabled, while with amount "10" it is enabled.
     */
    fun updateSaveButtonState() {
        if (walletNo == null) {
            dialogView.findViewById<Button>(R.id.cashFlowMutationSaveBt)
                .styleDisabledButton()
            return
        }

        val amountIsEmpty = dialogView.findViewById<XEditText>(R.id.cashFlowMutationAmountXet)
            .textTrimmed.isEmpty()
        if (amountIsEmpty) {
            dialogView.findViewById<Button>(R.id.cashFlowMutationSaveBt)
                .styleDisabledButton()
            return
        }

        dialogView.findViewById<Button>(R.id.cashFlowMutationSaveBt)
            .styleEnabledButton()
    }

}
