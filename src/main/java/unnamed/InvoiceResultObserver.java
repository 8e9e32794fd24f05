package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertController;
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
   public final Object activity;

   public InvoiceResultObserver(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      if (kind != 0) {
         boolean showResponse = false;
         if (kind != 1) {
            if (kind != 2) {
               throw null;
            }
            Resource resource = (Resource) value;
            ((InvoiceActivity) this.activity).hideLoading();
            Context context = (InvoiceActivity) this.activity;
            if (resource != null && (resource.data != null || resource.message != null)) {
               if (resource.getErrorMessage() != null) {
                  String message = resource.getErrorMessage();
                  Objects.requireNonNull(message);
                  i4.b.c.j.a builder = new i4.b.c.j.a(context);
                  String title = context.getString(R.string.request_error);
                  AlertController.b params = builder.a;
                  params.e = title;
                  params.g = message;
                  params.n = true;
                  builder.j(context.getString(R.string.close), null);
                  builder.a().show();
               } else {
                  showResponse = true;
               }
            }
            if (showResponse) {
               StatusResponse response = (StatusResponse) resource.data;
               if (response != null) {
                  if (!Intrinsics.areEqual(response.getError(), "")) {
                     String error = response.getError();
                     if (error == null) {
                        error = "Failed cancel payment link";
                     }
                     i4.b.c.j.a builder = new i4.b.c.j.a(context);
                     String title = context.getString(R.string.request_error);
                     AlertController.b params = builder.a;
                     params.e = title;
                     params.g = error;
                     params.n = true;
                     builder.j(context.getString(R.string.close), null);
                     builder.a().show();
                  } else {
                     String success = response.getSuccess();
                     if (success == null) {
                        success = "Success cancel payment link";
                     }
                     i4.b.c.j.a builder = new i4.b.c.j.a(context);
                     AlertController.b params = builder.a;
                     params.e = params.a.getText(R.string.success);
                     params.g = success;
                     params.n = true;
                     builder.j(context.getString(R.string.close), null);
                     builder.a().show();
                  }
               }
            }
            return;
         }
         Resource resource = (Resource) value;
         ((InvoiceActivity) this.activity).hideLoading();
         Context context = (InvoiceActivity) this.activity;
         if (resource != null && (resource.data != null || resource.message != null)) {
            if (resource.getErrorMessage() != null) {
               String message = resource.getErrorMessage();
               Objects.requireNonNull(message);
               i4.b.c.j.a builder = new i4.b.c.j.a(context);
               String title = context.getString(R.string.request_error);
               AlertController.b params = builder.a;
               params.e = title;
               params.g = message;
               params.n = true;
               builder.j(context.getString(R.string.close), null);
               builder.a().show();
            } else {
               showResponse = true;
            }
         }
         if (showResponse) {
            StatusResponse response = (StatusResponse) resource.data;
            if (response != null) {
               if (!Intrinsics.areEqual(response.getError(), "")) {
                  String error = response.getError();
                  if (error == null) {
                     error = "Failed";
                  }
                  i4.b.c.j.a builder = new i4.b.c.j.a(context);
                  String title = context.getString(R.string.request_error);
                  AlertController.b params = builder.a;
                  params.e = title;
                  params.g = error;
                  params.n = true;
                  builder.j(context.getString(R.string.close), null);
                  builder.a().show();
               } else {
                  String success = response.getSuccess();
                  if (success == null) {
                     success = "Success";
                  }
                  i4.b.c.j.a builder = new i4.b.c.j.a(context);
                  AlertController.b params = builder.a;
                  params.e = params.a.getText(R.string.success);
                  params.g = success;
                  params.n = true;
                  builder.j(context.getString(R.string.close), null);
                  builder.a().show();
               }
            }
         }
         return;
      }
      Resource resource = (Resource) value;
      ((InvoiceActivity) this.activity).hideLoading();
      String errorMessage = resource.getErrorMessage();
      String failure = "Failure delete invoice";
      if (errorMessage != null) {
         Context context = (InvoiceActivity) this.activity;
         String message = resource.getErrorMessage();
         if (message != null) {
            failure = message;
         }
         i4.b.c.j.a builder = new i4.b.c.j.a(context);
         String title = context.getString(R.string.request_error);
         AlertController.b params = builder.a;
         params.e = title;
         params.g = failure;
         params.n = true;
         builder.j(context.getString(R.string.close), null);
         builder.a().show();
      } else {
         StatusResponse response = (StatusResponse) resource.data;
         if (!Intrinsics.areEqual(response != null ? response.getError() : null, "")) {
            Context context = (InvoiceActivity) this.activity;
            StatusResponse errorResponse = (StatusResponse) resource.data;
            if (errorResponse != null) {
               String error = errorResponse.getError();
               if (error != null) {
                  failure = error;
               }
            }
            i4.b.c.j.a builder = new i4.b.c.j.a(context);
            String title = context.getString(R.string.request_error);
            AlertController.b params = builder.a;
            params.e = title;
            params.g = failure;
            params.n = true;
            builder.j(context.getString(R.string.close), null);
            builder.a().show();
         } else {
            Context context = (InvoiceActivity) this.activity;
            String message = ((StatusResponse) resource.data).getMessage();
            if (message == null) {
               message = "Success delete invoice";
            }
            i4.b.c.j.a builder = new i4.b.c.j.a(context);
            AlertController.b params = builder.a;
            params.e = params.a.getText(R.string.success);
            params.g = message;
            params.n = true;
            builder.j(context.getString(R.string.close), null);
            builder.a().show();
         }
      }
   }
}
