package app.cashflow.wallet

import android.text.Editable
import android.text.TextWatcher

/** A changed amount decides whether the transfer can be saved. */
class AmountTextWatcher(private val dialog: CashFlowMutationDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) = dialog.updateSaveButtonState()
}
