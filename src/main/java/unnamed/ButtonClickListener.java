/*
 * Casts the stored object to CashFlowMutationDialog on every click. For a transfer, it requires a
 * chosen wallet and a non-blank amount, shows the dialog's loading view, then asks the repository
 * to move the money.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import app.cashflow.wallet.CashFlowMutationDialog;
import app.network.api.UtilsKt;
import co.evnero.bosscompany.R;
import com.xw.repo.XEditText;

/** The transfer dialog's buttons: 0 closes it, 1 moves the amount to the chosen wallet. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object dialog;

    public ButtonClickListener(int kind, Object dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CashFlowMutationDialog mutationDialog = (CashFlowMutationDialog) this.dialog;
        if (this.kind == 0) {
            mutationDialog.dismiss();
            return;
        }
        // With no destination wallet chosen, the tap does nothing and shows no message.
        if (mutationDialog.getWalletNo() == null) return;
        String amount = ((XEditText) mutationDialog.dialogView.findViewById(R.id.cashFlowMutationAmountXet)).getTextTrimmed();
        // The amount is trimmed first, so a field holding only spaces is also ignored; the text is
        // passed on as typed, without parsing.
        if (amount.isEmpty()) return;
        UtilsKt.makeVisible((FrameLayout) mutationDialog.dialogView.findViewById(R.id.cashFlowMutationLoading));
        // The money moves from the dialog's currentWalletNo to the wallet picked in it.
        mutationDialog.getViewModel().getCashFlowRepository().transferCashFlowBalance(mutationDialog.currentWalletNo, mutationDialog.getWalletNo(), amount);
    }
}
