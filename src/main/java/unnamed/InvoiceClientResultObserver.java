/*
 * Reacts to the result of a create, update or delete client request on the invoice client screen,
 * picked by kind. Each branch hides the loading state and then shows either an error or a success
 * message on the activity. The three branches differ only in their fallback texts. A result counts
 * as success only when there is no error message and the response's error field is exactly the
 * empty string.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceClientResultObserver implements Observer {
   // 0 = create, 1 = update, 2 = delete
   public final int kind;
   /**
    * Cast to InvoiceClientManageActivity on each change, so it must be that activity.
    */
   public final Object activity;

   public InvoiceClientResultObserver(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               // A kind outside 0 to 2 throws NullPointerException.
               throw null;
            }
            // The value must be a non-null Resource; a null value fails with NullPointerException
            // at getErrorMessage().
            Resource resource = (Resource) value;
            ((InvoiceClientManageActivity) this.activity).hideLoading();
            String errorMessage = resource.getErrorMessage();
            String failure = "Failure delete client";
            // An error message on the resource takes priority over anything in the response body;
            // the fallback applies only if a second read of the message returns null.
            if (errorMessage != null) {
               InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
               String message = resource.getErrorMessage();
               activity.showError(message != null ? message : failure);
            } else {
               StatusResponse response = (StatusResponse) resource.data;
               // Intrinsics.areEqual treats a missing body or a null error field as unequal to "",
               // so both are reported as failures. Example: body {error: null} shows "Failure
               // delete client", and body {error: "Not found"} shows "Not found".
               if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
                  InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
                  StatusResponse errorResponse = (StatusResponse) resource.data;
                  if (errorResponse != null) {
                     String error = errorResponse.getError();
                     if (error != null) {
                        failure = error;
                     }
                  }
                  activity.showError(failure);
               } else {
                  InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
                  // This path is reached only with a non-null body, because a null body already
                  // failed the check above.
                  String message = ((StatusResponse) resource.data).getMessage();
                  // Example: error "" with message null shows "Success delete client".
                  activity.showSuccess(message == null ? "Success delete client" : message);
               }
            }
            return;
         }
         Resource resource = (Resource) value;
         ((InvoiceClientManageActivity) this.activity).hideLoading();
         String errorMessage = resource.getErrorMessage();
         // Update branch: the same steps as delete, with update fallback texts.
         String failure = "Failure update client";
         if (errorMessage != null) {
            InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
            String message = resource.getErrorMessage();
            activity.showError(message != null ? message : failure);
         } else {
            StatusResponse response = (StatusResponse) resource.data;
            if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
               InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
               StatusResponse errorResponse = (StatusResponse) resource.data;
               if (errorResponse != null) {
                  String error = errorResponse.getError();
                  if (error != null) {
                     failure = error;
                  }
               }
               activity.showError(failure);
            } else {
               InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
               String message = ((StatusResponse) resource.data).getMessage();
               activity.showSuccess(message == null ? "Success update client" : message);
            }
         }
         return;
      }
      Resource resource = (Resource) value;
      ((InvoiceClientManageActivity) this.activity).hideLoading();
      String errorMessage = resource.getErrorMessage();
      // Create branch, used for kind 0; its success fallback is "Success saved client".
      String failure = "Failure create client";
      if (errorMessage != null) {
         InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
         String message = resource.getErrorMessage();
         activity.showError(message != null ? message : failure);
      } else {
         StatusResponse response = (StatusResponse) resource.data;
         if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
            InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
            StatusResponse errorResponse = (StatusResponse) resource.data;
            if (errorResponse != null) {
               String error = errorResponse.getError();
               if (error != null) {
                  failure = error;
               }
            }
            activity.showError(failure);
         } else {
            InvoiceClientManageActivity activity = (InvoiceClientManageActivity) this.activity;
            String message = ((StatusResponse) resource.data).getMessage();
            activity.showSuccess(message == null ? "Success saved client" : message);
         }
      }
   }
}
