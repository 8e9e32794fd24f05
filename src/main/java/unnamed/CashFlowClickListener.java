/*
 * Handles two click actions on a cash-flow screen, picked by the kind given at construction, with
 * target always cast to the CashFlowActivity whose state it reads and changes. Kind 0 flips the
 * activity's isSorted flag, recolours the sort icon and reloads the transaction list. Kind 1 opens
 * the transaction screen for the selected wallet and the current date range, or shows an error
 * dialog when no wallets are loaded. Any other kind throws on click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.cashflow.CashFlowActivity;
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity;

import java.util.Collection;

public final class CashFlowClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick: 0 toggles sorting, 1 opens the transactions.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        boolean empty;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Collection wallets = ((CashFlowActivity) this.target).wallets;
            // A null wallet list is handled like an empty one, so the get call below only runs on
            // a non-empty list.
            empty = (wallets == null || wallets.isEmpty());
            if (empty) {
                Context context = (CashFlowActivity) this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = context.getString(R.string.request_error);
                builder.setTitle(title);
                builder.setMessage(R.string.failed_to_load_wallet_please_refresh_and_try_again);
                builder.setCancelable(true);
                String closeText = context.getString(R.string.close);
                builder.setPositiveButton(closeText, null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return;
            }
            Intent intent = new Intent((CashFlowActivity) this.target, CashFlowTransactionActivity.class);
            // Passes the wallet number at walletIndex plus the activity's current dates and format
            // value, so the new screen starts from the same filter.
            intent.putExtra("currentWallet", ((CashFlowActivity) this.target).wallets.get(((CashFlowActivity) this.target).walletIndex).getCashFlowWalletNo());
            intent.putExtra("currentFromDate", ((CashFlowActivity) this.target).getFromDate());
            intent.putExtra("currentToDate", ((CashFlowActivity) this.target).getToDate());
            intent.putExtra("currentFormat", ((CashFlowActivity) this.target).transactionFormat.getValue());
            ((CashFlowActivity) this.target).startActivity(intent);
            return;
        }
        // Toggle the sort order and tint the sort icon to match
        CashFlowActivity cashFlowActivity = (CashFlowActivity) this.target;
        boolean z = !cashFlowActivity.isSorted;
        cashFlowActivity.isSorted = z;
        // The sorted state gets a black icon and the unsorted state the primary colour. For
        // example, a first click turns false into true and makes the icon black.
        if (z) {
            ImageView imageView = (ImageView) cashFlowActivity.findViewById(R.id.transactionSortIv);
            imageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor((CashFlowActivity) this.target, R.color.colorBlack)));
        } else {
            ImageView imageView2 = (ImageView) cashFlowActivity.findViewById(R.id.transactionSortIv);
            imageView2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor((CashFlowActivity) this.target, R.color.colorPrimary)));
        }
        Collection wallets2 = ((CashFlowActivity) this.target).wallets;
        empty = (wallets2 == null || wallets2.isEmpty());
        // The reload is skipped when there are no wallets, although the flag and the icon have
        // already changed.
        if (!empty) {
            ((CashFlowActivity) this.target).refreshTransactionList();
        }
    }

    public CashFlowClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
