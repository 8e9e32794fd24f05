/*
 * Handles the two option buttons of an AlertDialog: mode 0 passes the CAMERA value and mode 1 the
 * GALLERY value to the picker's method a. Each then dismisses the dialog; any other mode throws.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class PickerOptionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Held as Object and cast at each click, as is the dialog.
     */
    public final Object picker;
    public final Object dialog;

    public PickerOptionClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.picker = obj;
        this.dialog = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        if (i == 0) {
            ((j4.j.b.a.e.b) this.picker).a(j4.j.b.a.d.a.CAMERA);
            ((AlertDialog) this.dialog).dismiss();
        } else if (i == 1) {
            ((j4.j.b.a.e.b) this.picker).a(j4.j.b.a.d.a.GALLERY);
            ((AlertDialog) this.dialog).dismiss();
        } else {
            throw null;
        }
    }
}
