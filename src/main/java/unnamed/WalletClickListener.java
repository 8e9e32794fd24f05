/*
 * Handles two taps on the cash flow wallet sheet, chosen by id. Id 0 swaps the wallet view for the
 * redesign panel, marks the current background type and accent from the dashboard's background
 * number, and wires listeners for each option plus cancel and apply. All of those listeners share
 * one pair of IntRef selection indices. Id 1 reads the name and balance fields and asks the
 * presenter's action listener to create a wallet with the dashboard's background number. It falls
 * back to a zero balance for an empty field and shows a toast when the input cannot be used.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.api.UtilsKt;
import app.cashflow.wallet.BackgroundHolder;
import app.cashflow.wallet.WalletBackgroundClickListener;
import app.cashflow.wallet.UpdateWalletClickListener;
import app.cashflow.wallet.WalletActionListener;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.CashFlowDashboard;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.text.StringsKt;

public final class WalletClickListener implements View.OnClickListener {
    // 0: open the wallet redesign panel, 1: create the wallet
    public final int id;
    /**
     * Cast to CashFlowDashboard; its background number drives both the initial selection in id 0
     * and the wallet created in id 1.
     */
    public final Object dashboard;
    public final Object presenter;
    /**
     * The sheet's root view, searched with findViewById for every field and layout used below.
     */
    public final Object view;

    public WalletClickListener(int id, Object presenter, Object view, Object dashboard) {
        this.id = id;
        this.presenter = presenter;
        this.view = view;
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                ConstraintLayout viewWalletLayout = (ConstraintLayout) ((View) this.view).findViewById(R.id.viewWalletLayout);
                Intrinsics.checkNotNullExpressionValue(viewWalletLayout, "view.viewWalletLayout");
                UtilsKt.setGone(viewWalletLayout);
                ConstraintLayout redesignWalletLayout = (ConstraintLayout) ((View) this.view).findViewById(R.id.redesignWalletLayout);
                Intrinsics.checkNotNullExpressionValue(redesignWalletLayout, "view.redesignWalletLayout");
                UtilsKt.makeVisible(redesignWalletLayout);
                ((BackgroundHolder) this.presenter).actionListener.showRenameWallet();
                BackgroundHolder backgroundHolder = (BackgroundHolder) this.presenter;
                CashFlowDashboard dashboard = (CashFlowDashboard) this.dashboard;
                View view2 = (View) this.view;
                Objects.requireNonNull(backgroundHolder);
                // List order fixes what each index means: background types are blob then circular,
                // and accents are purple, green, blue, pink, red, black. Each check list follows
                // the same order, so one index addresses both a layout and its check mark.
                List walletBackgroundLayoutList = CollectionsKt.arrayListOf(new RelativeLayout[]{view2.findViewById(R.id.walletBlobLayout), view2.findViewById(R.id.walletCircularLayout)});
                List backgroundTypeCheckList = CollectionsKt.arrayListOf(new ImageView[]{view2.findViewById(R.id.walletBlobCheckIv), view2.findViewById(R.id.walletCircularCheckIv)});
                List accentLayoutList = CollectionsKt.arrayListOf(new CardView[]{view2.findViewById(R.id.walletAccentPurpleLayout), view2.findViewById(R.id.walletAccentGreenLayout), view2.findViewById(R.id.walletAccentBlueLayout), view2.findViewById(R.id.walletAccentPinkLayout), view2.findViewById(R.id.walletAccentRedLayout), view2.findViewById(R.id.walletAccentBlackLayout)});
                List accentLayoutCheckList = CollectionsKt.arrayListOf(new ImageView[]{view2.findViewById(R.id.walletAccentPurpleCheckIv), view2.findViewById(R.id.walletAccentGreenCheckIv), view2.findViewById(R.id.walletAccentBlueCheckIv), view2.findViewById(R.id.walletAccentPinkCheckIv), view2.findViewById(R.id.walletAccentRedCheckIv), view2.findViewById(R.id.walletAccentBlackCheckIv)});
                // All check marks are hidden before exactly one background check and one accent
                // check are shown below.
                Iterator it = backgroundTypeCheckList.iterator();
                while (it.hasNext()) {
                    ImageView check = (ImageView) it.next();
                    Intrinsics.checkNotNullExpressionValue(check, "check");
                    UtilsKt.setGone(check);
                }
                Iterator it2 = accentLayoutCheckList.iterator();
                while (it2.hasNext()) {
                    ImageView check = (ImageView) it2.next();
                    Intrinsics.checkNotNullExpressionValue(check, "check");
                    UtilsKt.setGone(check);
                }
                // The background number encodes the background type and the accent colour
                IntRef selectedBackgroundTypeIndex = new IntRef();
                // With six accents, background number n (1 to 12) maps to type (n - 1) / 6 and
                // accent (n - 1) % 6. For n = 8 that gives type 1 (circular) and accent 1 (green).
                selectedBackgroundTypeIndex.element = (Integer.parseInt(dashboard.getCashFlowWalletBackgroundNo()) - 1) / accentLayoutList.size();
                IntRef selectedAccentLayoutIndex = new IntRef();
                // The stored accent index is one-based, so n = 8 stores 2 here while the check
                // shown below uses the zero-based 1; anything reading this IntRef gets the
                // one-based value.
                selectedAccentLayoutIndex.element = (Integer.parseInt(dashboard.getCashFlowWalletBackgroundNo()) - 1) % accentLayoutList.size() + 1;
                // parseInt is not guarded in this branch, so a non-numeric background number
                // throws NumberFormatException. An n below 1 gives accent index -1, and an n above
                // 12 gives a type index past the two-item list; both throw
                // IndexOutOfBoundsException.
                UtilsKt.makeVisible((View) backgroundTypeCheckList.get((Integer.parseInt(dashboard.getCashFlowWalletBackgroundNo()) - 1) / accentLayoutList.size()));
                UtilsKt.makeVisible((View) accentLayoutCheckList.get((Integer.parseInt(dashboard.getCashFlowWalletBackgroundNo()) - 1) % accentLayoutList.size()));
                int index = 0;
                // Each background layout gets a listener built with first argument 0, its own
                // position, and the same IntRef objects, so every option listener and the apply
                // button share one selection state.
                for (Object backgroundLayout : walletBackgroundLayoutList) {
                    int nextIndex = index + 1;
                    // The counter only turns negative on int overflow, which lists of two or six
                    // items cannot reach, so the throwIndexOverflow branch is not taken in
                    // practice.
                    if (index >= 0) {
                        ((RelativeLayout) backgroundLayout).setOnClickListener(new BackgroundTypeClickListener(0, index, backgroundHolder, backgroundTypeCheckList, selectedBackgroundTypeIndex, accentLayoutList, selectedAccentLayoutIndex, view2));
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    index = nextIndex;
                }
                int accentIndex = 0;
                // Accent cards get the same kind of listener with first argument 1, and the two
                // IntRef holders are passed in the opposite order, accent index first.
                for (Object accentLayout : accentLayoutList) {
                    int nextAccentIndex = accentIndex + 1;
                    if (accentIndex >= 0) {
                        ((CardView) accentLayout).setOnClickListener(new BackgroundTypeClickListener(1, accentIndex, backgroundHolder, accentLayoutCheckList, selectedAccentLayoutIndex, selectedBackgroundTypeIndex, accentLayoutList, view2));
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    accentIndex = nextAccentIndex;
                }
                ((Button) view2.findViewById(R.id.redesignWalletCancelBt)).setOnClickListener(new WalletBackgroundClickListener(backgroundHolder, dashboard, view2));
                ((Button) view2.findViewById(R.id.redesignWalletApplyBt)).setOnClickListener(new UpdateWalletClickListener(backgroundHolder, dashboard, selectedBackgroundTypeIndex, accentLayoutList, selectedAccentLayoutIndex));
                return;
            case 1:
                // Everything in the try, including createWallet itself, falls into the same catch,
                // so any exception shows the invalid-balance toast.
                try {
                    EditText editText = (EditText) ((View) this.view).findViewById(R.id.walletBalanceFieldEt);
                    Intrinsics.checkNotNullExpressionValue(editText, "view.walletBalanceFieldEt");
                    // An empty balance field creates the wallet with a zero balance
                    if (StringsKt.isBlank(editText.getText())) {
                        BackgroundHolder backgroundHolder2 = (BackgroundHolder) this.presenter;
                        WalletActionListener walletActionListener = backgroundHolder2.actionListener;
                        EditText editText2 = (EditText) ((View) this.view).findViewById(R.id.walletNameFieldEt);
                        Intrinsics.checkNotNullExpressionValue(editText2, "view.walletNameFieldEt");
                        String walletName = editText2.getText().toString();
                        String cashFlowWalletBackgroundNo = ((CashFlowDashboard) this.dashboard).getCashFlowWalletBackgroundNo();
                        BigDecimal zeroBalance = BigDecimal.valueOf(0);
                        Intrinsics.checkNotNullExpressionValue(zeroBalance, "BigDecimal.valueOf(this.toLong())");
                        walletActionListener.createWallet(walletName, cashFlowWalletBackgroundNo, zeroBalance);
                        return;
                    }
                    EditText editText3 = (EditText) ((View) this.view).findViewById(R.id.walletBalanceFieldEt);
                    Intrinsics.checkNotNullExpressionValue(editText3, "view.walletBalanceFieldEt");
                    // new BigDecimal rejects text that is not a plain decimal number, such as 12,5
                    // or a value with a trailing space, with NumberFormatException, which the
                    // catch below turns into the toast.
                    BigDecimal balanceBigDecimal = new BigDecimal(editText3.getText().toString());
                    BackgroundHolder backgroundHolder3 = (BackgroundHolder) this.presenter;
                    WalletActionListener walletActionListener2 = backgroundHolder3.actionListener;
                    EditText editText4 = (EditText) ((View) this.view).findViewById(R.id.walletNameFieldEt);
                    Intrinsics.checkNotNullExpressionValue(editText4, "view.walletNameFieldEt");
                    String walletName2 = editText4.getText().toString();
                    // The wallet is created with the dashboard's background number unchanged; the
                    // redesign panel's selection indices are not read in this branch.
                    String cashFlowWalletBackgroundNo2 = ((CashFlowDashboard) this.dashboard).getCashFlowWalletBackgroundNo();
                    walletActionListener2.createWallet(walletName2, cashFlowWalletBackgroundNo2, balanceBigDecimal);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(((BackgroundHolder) this.presenter).context, R.string.please_fill_in_the_balance_with_valid_number, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }
}
