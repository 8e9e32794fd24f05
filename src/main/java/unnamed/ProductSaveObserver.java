/*
 * Reports the outcome of a create, update or delete product request on the invoice product screen,
 * selected by kind. Each branch calls the activity's static hideLoading and then its static
 * showErrorDialog or showSuccessDialog, passing the activity in. The checks run in this order: the
 * resource's error message first, then the body's error field. Only an error field equal to the
 * empty string leads to the success dialog.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.network.api.Resource;
import co.evnero.bosscompany.data.response.StatusResponse;
import co.evnero.bosscompany.module.invoice.InvoiceProductManageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProductSaveObserver implements Observer {
   // 0 = create, 1 = update, 2 = delete
   public final int kind;
   /**
    * Cast to InvoiceProductManageActivity in each branch and passed to its static helpers.
    */
   public final Object activity;

   public ProductSaveObserver(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               // Kinds outside 0 to 2 throw NullPointerException.
               throw null;
            }
            // The value must be a non-null Resource; a null value throws NullPointerException at
            // getErrorMessage().
            Resource resource = (Resource) value;
            InvoiceProductManageActivity.hideLoading((InvoiceProductManageActivity) this.activity);
            String errorMessage = resource.getErrorMessage();
            // Fallback for both error paths; it is replaced by the resource's error message or by
            // the body's non-null error field.
            String failure = "Failure delete product";
            if (errorMessage != null) {
               InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
               // The message is read a second time; the fallback is used only if that read returns
               // null.
               String message = resource.getErrorMessage();
               InvoiceProductManageActivity.showErrorDialog(activity, message != null ? message : failure);
            } else {
               StatusResponse response = (StatusResponse) resource.data;
               // Under Intrinsics.areEqual, a missing body or a null error field is unequal to ""
               // and so is reported as a failure. Example: body {error: null} gives "Failure
               // delete product", and body {error: "In use"} gives "In use".
               if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
                  InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
                  StatusResponse errorResponse = (StatusResponse) resource.data;
                  if (errorResponse != null) {
                     String error = errorResponse.getError();
                     if (error != null) {
                        failure = error;
                     }
                  }
                  InvoiceProductManageActivity.showErrorDialog(activity, failure);
               } else {
                  InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
                  // Reached only with a non-null body, because a null body took the failure path.
                  String message = ((StatusResponse) resource.data).getMessage();
                  // Example: error "" with message "Deleted" shows "Deleted"; with message null it
                  // shows "Success delete product".
                  InvoiceProductManageActivity.showSuccessDialog(activity, message == null ? "Success delete product" : message);
               }
            }
            return;
         }
         // Update branch: the same checks as delete, with update fallback texts.
         Resource resource = (Resource) value;
         InvoiceProductManageActivity.hideLoading((InvoiceProductManageActivity) this.activity);
         String errorMessage = resource.getErrorMessage();
         String failure = "Failure update product";
         if (errorMessage != null) {
            InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
            String message = resource.getErrorMessage();
            InvoiceProductManageActivity.showErrorDialog(activity, message != null ? message : failure);
         } else {
            StatusResponse response = (StatusResponse) resource.data;
            // The same rule as delete applies: only an empty-string error field counts as success.
            if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
               InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
               StatusResponse errorResponse = (StatusResponse) resource.data;
               if (errorResponse != null) {
                  String error = errorResponse.getError();
                  if (error != null) {
                     failure = error;
                  }
               }
               InvoiceProductManageActivity.showErrorDialog(activity, failure);
            } else {
               InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
               String message = ((StatusResponse) resource.data).getMessage();
               InvoiceProductManageActivity.showSuccessDialog(activity, message == null ? "Success update product" : message);
            }
         }
         return;
      }
      // Create branch, used for kind 0; its success fallback is "Success saved product".
      Resource resource = (Resource) value;
      InvoiceProductManageActivity.hideLoading((InvoiceProductManageActivity) this.activity);
      String errorMessage = resource.getErrorMessage();
      String failure = "Failure create product";
      if (errorMessage != null) {
         InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
         String message = resource.getErrorMessage();
         InvoiceProductManageActivity.showErrorDialog(activity, message != null ? message : failure);
      } else {
         StatusResponse response = (StatusResponse) resource.data;
         if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
            InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
            StatusResponse errorResponse = (StatusResponse) resource.data;
            if (errorResponse != null) {
               String error = errorResponse.getError();
               if (error != null) {
                  failure = error;
               }
            }
            InvoiceProductManageActivity.showErrorDialog(activity, failure);
         } else {
            InvoiceProductManageActivity activity = (InvoiceProductManageActivity) this.activity;
            String message = ((StatusResponse) resource.data).getMessage();
            InvoiceProductManageActivity.showSuccessDialog(activity, message == null ? "Success saved product" : message);
         }
      }
   }
}
