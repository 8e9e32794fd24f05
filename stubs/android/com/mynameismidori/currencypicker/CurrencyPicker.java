// Stand-in for the CurrencyPicker library (not served): a dialog listing the currencies the
// platform knows (java.util.Currency), titled by the "dialogTitle" argument, that tells its
// listener the one picked. Only the members the app calls.
package com.mynameismidori.currencypicker;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class CurrencyPicker extends DialogFragment {
    private CurrencyPickerListener listener;

    public static CurrencyPicker newInstance(String dialogTitle) {
        CurrencyPicker picker = new CurrencyPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CurrencyPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Currency> currencies = new ArrayList<>(Currency.getAvailableCurrencies());
        currencies.sort((a, b) -> a.getCurrencyCode().compareTo(b.getCurrencyCode()));
        String[] labels = new String[currencies.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = currencies.get(i).getCurrencyCode() + "  " + currencies.get(i).getDisplayName();
        }
        return new AlertDialog.Builder(requireContext())
            .setTitle(getArguments() == null ? null : getArguments().getString("dialogTitle"))
            .setItems(labels, (dialog, which) -> {
                Currency c = currencies.get(which);
                // The flag argument is always 0 here, since this stub has no flag images; the
                // library passes the resource id of the currency's flag drawable.
                if (listener != null) listener.onSelectCurrency(c.getDisplayName(), c.getCurrencyCode(), c.getSymbol(), 0);
            })
            .create();
    }
}
