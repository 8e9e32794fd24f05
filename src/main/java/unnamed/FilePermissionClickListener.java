/*
 * Handles two button actions on the file permission screen, chosen by kind: kind 0 closes the
 * activity, and kind 1 sends the edited permissions. To send them, kind 1 attaches two observers
 * to the view model, copies four selection lists from the activity, shows the loading overlay and
 * asks the file repository to update the file's permissions.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;

import app.network.api.UtilsKt;
import app.filesharing.ui.FileDetailsObserver2;
import app.filesharing.ui.ResultObserver;
import app.movefile.viewmodel.FilterViewModel;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.data.response.FileDetails;
import co.evnero.bosscompany.module.filesharing.FilePermissionActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class FilePermissionClickListener implements View.OnClickListener {
   // 0 = close, 1 = save permissions
   public final int kind;
   /**
    * Held as Object and cast to FilePermissionActivity in both branches, so it must be that
    * activity whichever kind is used.
    */
   public final Object activity;

   public FilePermissionClickListener(int kind, Object activity) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      if (kind != 0) {
         if (kind != 1) {
            // Any kind other than 0 or 1 throws NullPointerException.
            throw null;
         }
         FilePermissionActivity activity = (FilePermissionActivity) this.activity;
         activity.getViewModel().getFilterSummary().observe(activity, new FileDetailsObserver2(activity));
         activity.getViewModel().getFilterDetails().observe(activity, new ResultObserver(activity));
         // "-1" is removed from every selection before sending it
         ArrayList allowCreate = new ArrayList<>(activity.getEmployeeNames());
         if (allowCreate.contains("-1")) {
            allowCreate.remove("-1");
         }

         ArrayList allowRead = new ArrayList<>(activity.getUserIds());
         if (allowRead.contains("-1")) {
            allowRead.remove("-1");
         }

         ArrayList allowUpdate = new ArrayList<>(activity.getUserNames());
         if (allowUpdate.contains("-1")) {
            allowUpdate.remove("-1");
         }

         ArrayList allowDelete = new ArrayList<>(activity.getEmployeeIds());
         if (allowDelete.contains("-1")) {
            allowDelete.remove("-1");
         }

         RelativeLayout loadingLayout = (RelativeLayout) activity.findViewById(R.id.loadingRl);
         UtilsKt.makeVisible(loadingLayout);
         FilterViewModel viewModel = activity.getViewModel();
         FileDetails fileDetails = activity.fileDetails;
         String fileID = fileDetails.getFileID();
         // A null file ID throws NullPointerException here, after the overlay is already shown and
         // before any request is made.
         Objects.requireNonNull(fileID);
         // The lists go in create, read, update, delete order, built from employee names, user
         // ids, user names and employee ids respectively.
         viewModel.getFileRepository().updateFilePermission(fileID, allowCreate, allowRead, allowUpdate, allowDelete);
         return;
      }
      ((FilePermissionActivity) this.activity).finish();
   }
}
