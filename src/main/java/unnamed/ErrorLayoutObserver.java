/*
 * Reacts to the result of a file request made from the file browser fragment. An error shows an
 * alert. A successful result shows the loading layout, starts a fresh file load and fetches the
 * remaining storage through the view model's repository. Kinds 0 and 1 run identical bodies, so
 * two observers built from this class behave the same. A null resource, or one with neither data
 * nor message, does nothing at all.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.network.api.Resource;
import app.network.api.UtilsKt;
import app.filesharing.ui.FileBrowserFragment;
import co.evnero.bosscompany.R;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorLayoutObserver<T> implements Observer<T> {
    // Both kinds run the same body.
    public final int kind;
    /**
     * The file browser fragment; its context, view, file loading and view model are all reached
     * through this cast.
     */
    public final Object owner;

    public ErrorLayoutObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        int i2 = 0;
        if (i == 0) {
            Resource resource = (Resource) t;
            // requireContext throws IllegalStateException if the fragment is not attached, so a
            // value delivered then fails here before any check.
            Context requireContext2 = ((FileBrowserFragment) this.owner).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext2, "context");
            // Example: data present with a null error message sets the flag; data and message both
            // null skip everything, showing no alert and starting no reload.
            if (resource != null && (resource.data != null || resource.message != null)) {
                if (resource.getErrorMessage() != null) {
                    String errorMessage = resource.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage);
                    Intrinsics.checkNotNullParameter(requireContext2, "context");
                    Intrinsics.checkNotNullParameter(errorMessage, "message");
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext2);
                    String string = requireContext2.getString(R.string.request_error);
                    builder.setTitle(string);
                    builder.setMessage(errorMessage);
                    builder.setCancelable(true);
                    builder.setPositiveButton(requireContext2.getString(R.string.close), null);
                    builder.create().show();
                } else {
                    i2 = 1;
                }
            }
            if (i2 != 0) {
                // requireView needs the fragment's view to exist; the loading layout is made
                // visible before loadFiles starts.
                RelativeLayout relativeLayout = (RelativeLayout) ((FileBrowserFragment) this.owner).requireView().findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                UtilsKt.makeVisible(relativeLayout);
                ((FileBrowserFragment) this.owner).loadFiles();
                ((FileBrowserFragment) this.owner).getViewModel().getFileRepository().fetchStorageLeft();
                return;
            }
            return;
        } else if (i == 1) {
            // Repeats the kind 0 body unchanged.
            Resource resource2 = (Resource) t;
            Context requireContext3 = ((FileBrowserFragment) this.owner).requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext3, "context");
            if (resource2 != null && (resource2.data != null || resource2.message != null)) {
                if (resource2.getErrorMessage() != null) {
                    String errorMessage2 = resource2.getErrorMessage();
                    Intrinsics.checkNotNull(errorMessage2);
                    Intrinsics.checkNotNullParameter(requireContext3, "context");
                    Intrinsics.checkNotNullParameter(errorMessage2, "message");
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(requireContext3);
                    String string2 = requireContext3.getString(R.string.request_error);
                    builder2.setTitle(string2);
                    builder2.setMessage(errorMessage2);
                    builder2.setCancelable(true);
                    builder2.setPositiveButton(requireContext3.getString(R.string.close), null);
                    builder2.create().show();
                } else {
                    i2 = 1;
                }
            }
            if (i2 != 0) {
                RelativeLayout relativeLayout2 = (RelativeLayout) ((FileBrowserFragment) this.owner).requireView().findViewById(R.id.loadingRl);
                Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
                UtilsKt.makeVisible(relativeLayout2);
                ((FileBrowserFragment) this.owner).loadFiles();
                ((FileBrowserFragment) this.owner).getViewModel().getFileRepository().fetchStorageLeft();
                return;
            }
            return;
        } else {
            // Kinds other than 0 and 1 throw NullPointerException.
            throw null;
        }
    }
}
