/*
 * Reacts to the result of a settlement bank request on a SettlementBankActivity. Each variant
 * first hides the loading overlay. A result with a null errorMessage succeeds only when the
 * response's error is exactly the empty string; otherwise a request-error dialog shows the
 * server's error text. Variants 1, 2 and 3 stop there. Variant 0, on success, also replaces the
 * activity's bank list with the response data, refreshes the adapter and shows either the list or
 * the empty-state image.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import app.settlement.adapter.BankListAdapter;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.SettlementBankData;
import co.evnero.bosscompany.data.response.SettlementBankResponse;
import co.evnero.bosscompany.module.invoice.settlement.SettlementBankActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Four observer bodies share this class. Variants 1 to 3 only report errors, while variant 0 also
 * fills the bank list.
 */
public final class SettlementBankObserver implements Observer<Resource<SettlementBankResponse>> {
    // Selects which of the merged observer bodies runs.
    public final int variant;
    /**
     * Every branch casts this to SettlementBankActivity and uses its loadingRl, bankRv and
     * emptyImageCl views along with its bank list and adapter.
     */
    public final Object target;

    public SettlementBankObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    /**
     * If the result carries a non-null errorMessage, every variant only hides the overlay and
     * shows no dialog.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Resource<SettlementBankResponse> resource) {
        String message;
        int i = this.variant;
        // Fallback dialog message, used when the response or its error is null.
        String str = "";
        if (i != 0) {
            if (i == 1) {
                RelativeLayout relativeLayout = (RelativeLayout) ((SettlementBankActivity) this.target).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.setGone(relativeLayout);
                // A non-null errorMessage skips all further handling, so such a result produces no
                // dialog at all.
                if (resource.getErrorMessage() == null) {
                    SettlementBankResponse settlementBankResponse = resource.data;
                    // Only an error of exactly "" passes. A null response or a null error makes
                    // this comparison false, so a dialog is shown with the empty fallback message.
                    if (!Intrinsics.areEqual(settlementBankResponse != null ? settlementBankResponse.getError() : null, "")) {
                        Context activity = (SettlementBankActivity) this.target;
                        SettlementBankResponse errorResponse = resource.data;
                        if (errorResponse != null && (message = errorResponse.getError()) != null) {
                            str = message;
                        }
                        Intrinsics.checkNotNullParameter(activity, "context");
                        Intrinsics.checkNotNullParameter(str, "message");
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        String string = activity.getString(R.string.request_error);
                        // The dialog can be cancelled, and its close button has no handler, so
                        // pressing it only dismisses the dialog.
                        alertDialogBuilder.setTitle(string).setMessage(str).setCancelable(true);
                        alertDialogBuilder.setPositiveButton(activity.getString(R.string.close), null);
                        alertDialogBuilder.create().show();
                        return;
                    }
                }
                // Reached after a clean response, and variant 1 changes nothing further.
                return;
            } else if (i == 2) {
                RelativeLayout relativeLayout2 = (RelativeLayout) ((SettlementBankActivity) this.target).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                UtilsKt.setGone(relativeLayout2);
                if (resource.getErrorMessage() == null) {
                    SettlementBankResponse settlementBankResponse2 = resource.data;
                    if (!Intrinsics.areEqual(settlementBankResponse2 != null ? settlementBankResponse2.getError() : null, "")) {
                        Context settlementBankActivity = (SettlementBankActivity) this.target;
                        SettlementBankResponse errorResponse2 = resource.data;
                        if (errorResponse2 != null && (message = errorResponse2.getError()) != null) {
                            str = message;
                        }
                        Intrinsics.checkNotNullParameter(settlementBankActivity, "context");
                        Intrinsics.checkNotNullParameter(str, "message");
                        AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(settlementBankActivity);
                        String string2 = settlementBankActivity.getString(R.string.request_error);
                        alertDialogBuilder2.setTitle(string2).setMessage(str).setCancelable(true);
                        alertDialogBuilder2.setPositiveButton(settlementBankActivity.getString(R.string.close), null);
                        alertDialogBuilder2.create().show();
                        return;
                    }
                }
                return;
            } else if (i == 3) {
                RelativeLayout relativeLayout3 = (RelativeLayout) ((SettlementBankActivity) this.target).findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout3, "loadingRl");
                UtilsKt.setGone(relativeLayout3);
                if (resource.getErrorMessage() == null) {
                    SettlementBankResponse settlementBankResponse3 = resource.data;
                    if (!Intrinsics.areEqual(settlementBankResponse3 != null ? settlementBankResponse3.getError() : null, "")) {
                        Context settlementBankActivity2 = (SettlementBankActivity) this.target;
                        SettlementBankResponse errorResponse3 = resource.data;
                        if (errorResponse3 != null && (message = errorResponse3.getError()) != null) {
                            str = message;
                        }
                        Intrinsics.checkNotNullParameter(settlementBankActivity2, "context");
                        Intrinsics.checkNotNullParameter(str, "message");
                        AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(settlementBankActivity2);
                        String string3 = settlementBankActivity2.getString(R.string.request_error);
                        alertDialogBuilder3.setTitle(string3).setMessage(str).setCancelable(true);
                        alertDialogBuilder3.setPositiveButton(settlementBankActivity2.getString(R.string.close), null);
                        alertDialogBuilder3.create().show();
                        return;
                    }
                }
                return;
            } else {
                // Any variant outside 0 to 3 throws a NullPointerException.
                throw null;
            }
        } else {
            // Variant 0 hides the overlay before the result is checked, so the overlay goes away
            // whatever the outcome.
            RelativeLayout relativeLayout4 = (RelativeLayout) ((SettlementBankActivity) this.target).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout4, "loadingRl");
            UtilsKt.setGone(relativeLayout4);
            if (resource.getErrorMessage() == null) {
                SettlementBankResponse settlementBankResponse4 = resource.data;
                // The same failure rule applies here: only an error of exactly "" lets the code go
                // on to clear and refill the bank list.
                if (!Intrinsics.areEqual(settlementBankResponse4 != null ? settlementBankResponse4.getError() : null, "")) {
                    Context settlementBankActivity3 = (SettlementBankActivity) this.target;
                    SettlementBankResponse settlementBankResponse5 = resource.data;
                    if (settlementBankResponse5 != null && (message = settlementBankResponse5.getError()) != null) {
                        str = message;
                    }
                    Intrinsics.checkNotNullParameter(settlementBankActivity3, "context");
                    Intrinsics.checkNotNullParameter(str, "message");
                    AlertDialog.Builder alertDialogBuilder4 = new AlertDialog.Builder(settlementBankActivity3);
                    String string4 = settlementBankActivity3.getString(R.string.request_error);
                    alertDialogBuilder4.setTitle(string4).setMessage(str).setCancelable(true);
                        alertDialogBuilder4.setPositiveButton(settlementBankActivity3.getString(R.string.close), null);
                    alertDialogBuilder4.create().show();
                    return;
                }
                ((SettlementBankActivity) this.target).getBankList().clear();
                // The list was cleared just before, so adding the data replaces its contents
                // instead of appending, and repeated results do not pile up entries.
                SettlementBankActivity settlementBankActivity4 = (SettlementBankActivity) this.target;
                List<SettlementBankData> list = settlementBankActivity4.getBankList();
                SettlementBankResponse settlementBankResponse6 = (SettlementBankResponse) resource.data;
                List<SettlementBankData> data = settlementBankResponse6 != null ? settlementBankResponse6.getData() : null;
                // Null data becomes an empty list, so a clean response without data empties the
                // bank list.
                if (data == null) {
                    data = java.util.Collections.emptyList();
                }
                list.addAll(data);
                // Both adapter lookups must return non-null. A missing adapter throws an
                // IllegalStateException after the list has already been changed.
                RecyclerView.Adapter adapter = settlementBankActivity4.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    BankListAdapter bankListAdapter = ((SettlementBankActivity) this.target).getAdapter();
                    if (bankListAdapter != null) {
                        // If the adapter reports zero items, the list is hidden and the
                        // empty-state image is shown. Any other count, such as 3, hides the image
                        // and shows the list.
                        if (bankListAdapter.getItemCount() == 0) {
                            RecyclerView recyclerView = (RecyclerView) ((SettlementBankActivity) this.target).findViewById(R.id.bankRv);
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "bankRv");
                            UtilsKt.setGone(recyclerView);
                            ConstraintLayout constraintLayout = (ConstraintLayout) ((SettlementBankActivity) this.target).findViewById(R.id.emptyImageCl);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "emptyImageCl");
                            UtilsKt.setVisible(constraintLayout);
                            return;
                        }
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ((SettlementBankActivity) this.target).findViewById(R.id.emptyImageCl);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "emptyImageCl");
                        UtilsKt.setGone(constraintLayout2);
                        RecyclerView recyclerView2 = (RecyclerView) ((SettlementBankActivity) this.target).findViewById(R.id.bankRv);
                        Intrinsics.checkNotNullExpressionValue(recyclerView2, "bankRv");
                        UtilsKt.setVisible(recyclerView2);
                        return;
                    }
                    throw new IllegalStateException("adapter");
                }
                throw new IllegalStateException("adapter");
            }
            // Reached when errorMessage is set, with only the overlay hidden.
            return;
        }
    }
}
