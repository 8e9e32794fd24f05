/*
 * Reacts to invoice screen request results. After hiding the activity's loading state, it reports
 * each result in an alert dialog titled with the request-error or success string. Kind 0 handles
 * deleting an invoice. Kinds 1 and 2 share one flow for a status result and for cancelling a
 * payment link, and differ only in their fallback texts. Kind 0 requires a non-null Resource and
 * reports a missing body as a failure, while kinds 1 and 2 accept a null Resource and stay silent
 * when there is nothing to show. Every dialog is cancelable and has a single close button with no
 * listener, which just dismisses it.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.invoice.InvoiceActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceResultObserver<T> implements Observer {
   // 0 = delete invoice, 1 = generic status result, 2 = cancel payment link
   public final int kind;
   /**
    * Cast to InvoiceActivity and also used as the Context that builds each dialog and resolves its
    * strings.
    */
   public final Object activity;

   public InvoiceResultObserver(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      if (kind != 0) {
         // Set only when the resource carries data or a message but no error message, meaning the
         // response body should be inspected.
         boolean showResponse = false;
         if (kind != 1) {
            if (kind != 2) {
               // Kinds outside 0 to 2 throw NullPointerException.
               throw null;
            }
            Resource resource = (Resource) value;
            ((InvoiceActivity) this.activity).hideLoading();
            Context context = (InvoiceActivity) this.activity;
            // A null resource, or one with neither data nor message, leaves showResponse false, so
            // no dialog is shown at all.
            if (resource != null && (resource.data != null || resource.message != null)) {
               if (resource.getErrorMessage() != null) {
                  String message = resource.getErrorMessage();
                  // getErrorMessage() is read a second time here; the check throws
                  // NullPointerException if that second read returns null.
                  Objects.requireNonNull(message);
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                  String title = context.getString(R.string.request_error);
                  // params is the same builder object, so these calls configure the dialog that is
                  // created below.
                  androidx.appcompat.app.AlertDialog.Builder params = builder;
                  params.setTitle(title);
                  params.setMessage(message);
                  params.setCancelable(true);
                  builder.setPositiveButton(context.getString(R.string.close), null);
                  builder.create().show();
               } else {
                  showResponse = true;
               }
            }
            if (showResponse) {
               StatusResponse response = (StatusResponse) resource.data;
               // A null body shows nothing here, whereas kind 0 reports a null body as a failure.
               if (response != null) {
                  // Only an error field equal to "" counts as success; a null error field fails
                  // this test and shows "Failed cancel payment link".
                  if (!Intrinsics.areEqual(response.getError(), "")) {
                     String error = response.getError();
                     if (error == null) {
                        error = "Failed cancel payment link";
                     }
                     androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                     String title = context.getString(R.string.request_error);
                     androidx.appcompat.app.AlertDialog.Builder params = builder;
                     params.setTitle(title);
                     params.setMessage(error);
                     params.setCancelable(true);
                     builder.setPositiveButton(context.getString(R.string.close), null);
                     builder.create().show();
                  } else {
                     // The success text comes from getSuccess(), whereas kind 0 reads
                     // getMessage().
                     String success = response.getSuccess();
                     if (success == null) {
                        success = "Success cancel payment link";
                     }
                     androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                     androidx.appcompat.app.AlertDialog.Builder params = builder;
                     // Passing a resource id lets the builder resolve the success title itself,
                     // whereas error titles are first resolved through getString.
                     params.setTitle(R.string.success);
                     params.setMessage(success);
                     params.setCancelable(true);
                     builder.setPositiveButton(context.getString(R.string.close), null);
                     builder.create().show();
                  }
               }
            }
            return;
         }
         // Kind 1 repeats the kind 2 flow, with the shorter fallbacks "Failed" and "Success".
         Resource resource = (Resource) value;
         ((InvoiceActivity) this.activity).hideLoading();
         Context context = (InvoiceActivity) this.activity;
         if (resource != null && (resource.data != null || resource.message != null)) {
            // An error message on the resource is shown as it is under the request-error title,
            // and the body is not inspected.
            if (resource.getErrorMessage() != null) {
               String message = resource.getErrorMessage();
               Objects.requireNonNull(message);
               androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
               String title = context.getString(R.string.request_error);
               androidx.appcompat.app.AlertDialog.Builder params = builder;
               params.setTitle(title);
               params.setMessage(message);
               params.setCancelable(true);
               builder.setPositiveButton(context.getString(R.string.close), null);
               builder.create().show();
            } else {
               showResponse = true;
            }
         }
         if (showResponse) {
            StatusResponse response = (StatusResponse) resource.data;
            if (response != null) {
               // Example: body {error: "", success: null} shows the success dialog with "Success",
               // and body {error: "Limit reached"} shows that text under the request-error title.
               if (!Intrinsics.areEqual(response.getError(), "")) {
                  String error = response.getError();
                  if (error == null) {
                     error = "Failed";
                  }
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                  String title = context.getString(R.string.request_error);
                  androidx.appcompat.app.AlertDialog.Builder params = builder;
                  params.setTitle(title);
                  params.setMessage(error);
                  params.setCancelable(true);
                  builder.setPositiveButton(context.getString(R.string.close), null);
                  builder.create().show();
               } else {
                  String success = response.getSuccess();
                  if (success == null) {
                     success = "Success";
                  }
                  androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                  androidx.appcompat.app.AlertDialog.Builder params = builder;
                  params.setTitle(R.string.success);
                  params.setMessage(success);
                  params.setCancelable(true);
                  builder.setPositiveButton(context.getString(R.string.close), null);
                  builder.create().show();
               }
            }
         }
         return;
      }
      // Unlike kinds 1 and 2, a null value throws NullPointerException at getErrorMessage().
      Resource resource = (Resource) value;
      ((InvoiceActivity) this.activity).hideLoading();
      String errorMessage = resource.getErrorMessage();
      // Fallback text for both error paths; it is replaced by the resource's error message or by
      // the body's non-null error field.
      String failure = "Failure delete invoice";
      if (errorMessage != null) {
         Context context = (InvoiceActivity) this.activity;
         String message = resource.getErrorMessage();
         if (message != null) {
            failure = message;
         }
         androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
         String title = context.getString(R.string.request_error);
         androidx.appcompat.app.AlertDialog.Builder params = builder;
         params.setTitle(title);
         params.setMessage(failure);
         params.setCancelable(true);
         builder.setPositiveButton(context.getString(R.string.close), null);
         builder.create().show();
      } else {
         StatusResponse response = (StatusResponse) resource.data;
         // A null body makes areEqual(null, "") false, so it is reported as "Failure delete
         // invoice".
         if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
            Context context = (InvoiceActivity) this.activity;
            StatusResponse errorResponse = (StatusResponse) resource.data;
            if (errorResponse != null) {
               String error = errorResponse.getError();
               if (error != null) {
                  failure = error;
               }
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            String title = context.getString(R.string.request_error);
            androidx.appcompat.app.AlertDialog.Builder params = builder;
            params.setTitle(title);
            params.setMessage(failure);
            params.setCancelable(true);
            builder.setPositiveButton(context.getString(R.string.close), null);
            builder.create().show();
         } else {
            Context context = (InvoiceActivity) this.activity;
            // The body is non-null on this path, because a null body took the failure branch.
            String message = ((StatusResponse) resource.data).getMessage();
            if (message == null) {
               message = "Success delete invoice";
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            androidx.appcompat.app.AlertDialog.Builder params = builder;
            params.setTitle(R.string.success);
            params.setMessage(message);
            params.setCancelable(true);
            builder.setPositiveButton(context.getString(R.string.close), null);
            builder.create().show();
         }
      }
   }
}
