/*
 * Reacts to the result of saving an invoice, mode 0 for a create and mode 1 for an update. Both
 * branches hide the loading state first, then pick exactly one outcome in this order: the
 * wrapper's error message, a StatusResponseInvoice error, a success whose body includes data, or a
 * plain success. The branches differ only in the fallback failure text, and any other mode throws
 * a NullPointerException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import co.evnero.bosscompany.data.response.StatusResponseInvoice;
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceSaveObserver<T> implements Observer {
    public final int mode;
    public final Object activity;

    @Override
    public final void onChanged(Object obj) {
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            Resource resource = (Resource) obj;
            String str = "Success saved invoice and generate payment link";
            String str2 = "Success saved Invoice";
            String str3 = null;
            // Loading is hidden before any outcome is chosen, so both error and success dialogs
            // appear over a screen with no loading indicator.
            InvoiceManageActivity.hideLoading((InvoiceManageActivity) activity);
            String errorMessage = resource.getErrorMessage();
            String str4 = "Failure update Invoice";
            // Read before the checks; when it is null, getError() is not called, and the null
            // compared with the empty string counts as a failure.
            StatusResponseInvoice statusResponseInvoice = (StatusResponseInvoice) resource.data;
            if (errorMessage != null) {
                InvoiceManageActivity invoiceManageActivity = (InvoiceManageActivity) activity;
                String errorMessage2 = resource.getErrorMessage();
                if (errorMessage2 == null) {
                    errorMessage2 = str4;
                }
                invoiceManageActivity.showError(errorMessage2);
            } else if (!Intrinsics.areEqual(statusResponseInvoice == null ? str3 : statusResponseInvoice.getError(), "")) {
                String error = statusResponseInvoice == null ? null : statusResponseInvoice.getError();
                ((InvoiceManageActivity) activity).showError(error == null ? str4 : error);
            } else if (((StatusResponseInvoice) resource.data).getData() == null ? false : true) {
                InvoiceManageActivity invoiceManageActivity2 = (InvoiceManageActivity) activity;
                String message = ((StatusResponseInvoice) resource.data).getMessage();
                if (message == null) {
                    // A body that includes data gets the payment-link text as its default; one
                    // without data gets the plain saved text below.
                    message = str;
                }
                InvoiceManageActivity.showSuccessDialog(invoiceManageActivity2, message);
            } else {
                InvoiceManageActivity invoiceManageActivity3 = (InvoiceManageActivity) activity;
                String message2 = ((StatusResponseInvoice) resource.data).getMessage();
                if (message2 == null) {
                    message2 = str2;
                }
                InvoiceManageActivity.showSuccessDialog(invoiceManageActivity3, message2);
            }
        } else {
            Resource resource2 = (Resource) obj;
            // The only difference from the update branch: this fallback names a create.
            String str5 = "Failure create Invoice";
            String str6 = "Success saved Invoice";
            String str7 = null;
            InvoiceManageActivity.hideLoading((InvoiceManageActivity) activity);
            String errorMessage3 = resource2.getErrorMessage();
            StatusResponseInvoice statusResponseInvoice2 = (StatusResponseInvoice) resource2.data;
            if (errorMessage3 != null) {
                InvoiceManageActivity invoiceManageActivity4 = (InvoiceManageActivity) activity;
                String errorMessage4 = resource2.getErrorMessage();
                if (errorMessage4 == null) {
                    errorMessage4 = str5;
                }
                invoiceManageActivity4.showError(errorMessage4);
            } else if (!Intrinsics.areEqual(statusResponseInvoice2 == null ? str7 : statusResponseInvoice2.getError(), "")) {
                String error2 = statusResponseInvoice2 == null ? null : statusResponseInvoice2.getError();
                ((InvoiceManageActivity) activity).showError(error2 == null ? str5 : error2);
            } else if (((StatusResponseInvoice) resource2.data).getData() == null ? false : true) {
                InvoiceManageActivity invoiceManageActivity5 = (InvoiceManageActivity) activity;
                String message3 = ((StatusResponseInvoice) resource2.data).getMessage();
                if (message3 == null) {
                    message3 = "Success saved invoice and generate payment link";
                }
                InvoiceManageActivity.showSuccessDialog(invoiceManageActivity5, message3);
            } else {
                InvoiceManageActivity invoiceManageActivity6 = (InvoiceManageActivity) activity;
                String message4 = ((StatusResponseInvoice) resource2.data).getMessage();
                if (message4 == null) {
                    message4 = str6;
                }
                InvoiceManageActivity.showSuccessDialog(invoiceManageActivity6, message4);
            }
        }
    }

    public InvoiceSaveObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
