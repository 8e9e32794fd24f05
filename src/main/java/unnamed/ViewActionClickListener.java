/*
 * Handles the action buttons of the more-info bottom sheet. Each instance is bound by kind to one
 * view-model request, which receives the sheet's file details, and the sheet is dismissed right
 * after the request. Kinds 0 to 6 request open, share, rename, copy, move, delete and download, in
 * that order.
 */
package unnamed;

import android.view.View;

import app.filesharing.ui.MoreInfoBottomSheet;

public final class ViewActionClickListener implements View.OnClickListener {
    // Selects the file action passed to the view model.
    public final int kind;
    /**
     * The bottom sheet whose view model and file details are read on every click through its
     * static accessors.
     */
    public final Object owner;

    public ViewActionClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        // The request is made before dismiss, so the view model and file details are read while
        // the sheet is still showing.
        switch (this.kind) {
            case 0:
                MoreInfoBottomSheet.getViewModel((MoreInfoBottomSheet) this.owner).openFile(MoreInfoBottomSheet.getFileDetails((MoreInfoBottomSheet) this.owner));
                ((MoreInfoBottomSheet) this.owner).dismiss();
                return;
            case 1:
                MoreInfoBottomSheet.getViewModel((MoreInfoBottomSheet) this.owner).shareFile(MoreInfoBottomSheet.getFileDetails((MoreInfoBottomSheet) this.owner));
                ((MoreInfoBottomSheet) this.owner).dismiss();
                return;
            // Kind 2 passes the file details to renameFile, and the sheet is dismissed as soon as
            // that call returns.
            case 2:
                MoreInfoBottomSheet.getViewModel((MoreInfoBottomSheet) this.owner).renameFile(MoreInfoBottomSheet.getFileDetails((MoreInfoBottomSheet) this.owner));
                ((MoreInfoBottomSheet) this.owner).dismiss();
                return;
            case 3:
                MoreInfoBottomSheet.getViewModel((MoreInfoBottomSheet) this.owner).copyFile(MoreInfoBottomSheet.getFileDetails((MoreInfoBottomSheet) this.owner));
                ((MoreInfoBottomSheet) this.owner).dismiss();
                return;
            case 4:
                MoreInfoBottomSheet.getViewModel((MoreInfoBottomSheet) this.owner).moveFile(MoreInfoBottomSheet.getFileDetails((MoreInfoBottomSheet) this.owner));
                ((MoreInfoBottomSheet) this.owner).dismiss();
                return;
            case 5:
                MoreInfoBottomSheet.getViewModel((MoreInfoBottomSheet) this.owner).deleteFile(MoreInfoBottomSheet.getFileDetails((MoreInfoBottomSheet) this.owner));
                ((MoreInfoBottomSheet) this.owner).dismiss();
                return;
            case 6:
                MoreInfoBottomSheet.getViewModel((MoreInfoBottomSheet) this.owner).downloadFile(MoreInfoBottomSheet.getFileDetails((MoreInfoBottomSheet) this.owner));
                ((MoreInfoBottomSheet) this.owner).dismiss();
                return;
            // Any kind outside 0 to 6 throws NullPointerException, and the sheet stays open.
            default:
                throw null;
        }
    }
}
