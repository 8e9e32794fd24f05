/*
 * Handles the buttons of a quantity dialog. Kind 0 lowers and kind 1 raises the number in qtyEt by
 * one, with target being the dialog's content view, and kind 2 dismisses the AlertDialog given as
 * target.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.network.api.UtilsKt;

import co.evnero.bosscompany.R;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.text.StringsKt;

import java.math.BigDecimal;

public final class QuantityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View it) {
        int kind = this.kind;
        String newQty;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    throw null;
                }
                ((AlertDialog) this.target).dismiss();
                return;
            }
            String qty = StringsKt.trim(String.valueOf(((TextInputEditText) ((View) this.target).findViewById(R.id.qtyEt)).getText())).toString();
            TextInputEditText textInputEditText = (TextInputEditText) ((View) this.target).findViewById(R.id.qtyEt);
            // A blank field counts as zero, so raising it gives "1" directly without any parsing.
            if (StringsKt.isBlank(qty)) {
                newQty = "1";
            } else {
                // BigDecimal keeps decimals exact, so "2.5" plus 1 gives 3.5 before formatDecimal
                // turns it into text. Non-numeric text throws NumberFormatException here.
                BigDecimal qtyDecimal2 = new BigDecimal(qty);
                BigDecimal plusDecimal = BigDecimal.valueOf(1);
                BigDecimal decimal = qtyDecimal2.add(plusDecimal);
                newQty = UtilsKt.formatDecimal(decimal);
            }
            textInputEditText.setText(newQty);
            return;
        }
        String qty2 = StringsKt.trim(String.valueOf(((TextInputEditText) ((View) this.target).findViewById(R.id.qtyEt)).getText())).toString();
        TextInputEditText textInputEditText2 = (TextInputEditText) ((View) this.target).findViewById(R.id.qtyEt);
        // Lowering a blank field does nothing. Otherwise, 1 gives 0 and 0 gives -1.
        if (StringsKt.isBlank(qty2)) {
            return;
        }
        BigDecimal qtyDecimal3 = new BigDecimal(qty2);
        BigDecimal minusDecimal = BigDecimal.valueOf(1);
        BigDecimal decimal2 = qtyDecimal3.subtract(minusDecimal);
        textInputEditText2.setText(UtilsKt.formatDecimal(decimal2));
    }

    /**
     * The target must match the kind: a View holding qtyEt for kinds 0 and 1, and an AlertDialog
     * for kind 2.
     */
    public QuantityClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
