/*
 * Routes clicks on the file screen to one of three actions on a FileActivity, chosen by variant.
 * Variant 0 opens PackagesActivity. Variant 1 flips the view model's sort order, swaps the arrow
 * icon and reloads the files. Variant 2 starts an upload after a permission check, and when
 * uploading is not allowed it shows an alert instead of calling uploadFile.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.movefile.viewmodel.FileViewModel;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.filesharing.FileActivity;
import co.evnero.bosscompany.module.packages.PackagesActivity;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import kotlin.jvm.internal.Intrinsics;

public final class FileActionClickListener implements View.OnClickListener {
    // 0 opens packages, 1 toggles the sort order, 2 starts an upload.
    public final int variant;
    public final Object target;

    public FileActionClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.variant != 0) {
            // Starts as true and is cleared when the order is already ascending, so the order
            // always flips. For example, ascending becomes false and the downward arrow is shown.
            boolean ascending = true;
            if (this.variant != 1) {
                if (this.variant != 2) {
                    // Any variant other than 0, 1 or 2 throws a NullPointerException.
                    throw null;
                }
                ((FloatingActionsMenu) ((FileActivity) this.target).findCachedViewById(R.id.addFileFam)).a();
                // uploadFile runs only when canUpload returns true. Otherwise a dialog with the
                // access-denied and not-allowed-upload texts and a close label is shown, and
                // nothing is uploaded.
                if (!FileActivity.canUpload((FileActivity) this.target)) {
                    Context fileActivity = (FileActivity) this.target;
                    Intrinsics.e(fileActivity, "context");
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fileActivity);
                    AlertController.AlertParams params = alertDialogBuilder.a;
                    params.e = params.a.getText(R.string.access_denied);
                    AlertController.AlertParams params2 = alertDialogBuilder.a;
                    params2.g = params2.a.getText(R.string.not_allowed_upload_new_file_by_current_permission);
                    alertDialogBuilder.a.n = true;
                    alertDialogBuilder.j(fileActivity.getString(R.string.close), null);
                    alertDialogBuilder.a().show();
                } else {
                    ((FileActivity) this.target).uploadFile();
                }
            } else {
                FileViewModel viewModel = ((FileActivity) this.target).getViewModel();
                if (((FileActivity) this.target).getViewModel().sortOrder.isAscending()) {
                    ascending = false;
                }
                // The new order is set before the icon check and the reload read it, so both use
                // the flipped value.
                viewModel.sortOrder.setAscending(ascending);
                if (((FileActivity) this.target).getViewModel().sortOrder.isAscending()) {
                    ((ImageView) ((FileActivity) this.target).findCachedViewById(R.id.sortIv)).setImageDrawable(((FileActivity) this.target).getDrawable(R.drawable.ic_arrow_upward_24dp));
                } else {
                    ((ImageView) ((FileActivity) this.target).findCachedViewById(R.id.sortIv)).setImageDrawable(((FileActivity) this.target).getDrawable(R.drawable.ic_arrow_downward_24dp));
                }
                ((FileActivity) this.target).loadFiles();
            }
        } else {
            ((FileActivity) this.target).startActivity(new Intent((FileActivity) this.target, PackagesActivity.class));
        }
    }
}
