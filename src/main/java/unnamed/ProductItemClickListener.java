/*
 * Handles two buttons of a product edit dialog on an invoice. With id 0 it validates the edited
 * fields and writes them back into the invoice item at the given position, with id 1 it removes
 * the item at that position, and any other id throws a NullPointerException. Both paths then
 * refresh the activity's product adapter, recompute its totals and dismiss the alert dialog.
 * Validation stops at the first failing field and shows that field's message in an alert, leaving
 * the edit dialog open. The position must still index the activity's item list when the button is
 * pressed.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ProductEditDialog;
import app.news.dto.InvoiceItem;
import co.evnero.bosscompany.R;
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.xw.repo.XEditText;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProductItemClickListener implements View.OnClickListener {

    // 0 saves the edited product, 1 removes it from the invoice
    public final int id;

    /**
     * Index of the edited item in the activity's item list, used unchanged for both update and
     * removal.
     */
    public final int position;

    /**
     * AlertDialog closed after a successful save or a removal; a failed check leaves it open.
     */
    public final Object alertDialog;

    public final Object editDialog;

    public final Object dialogView;

    /**
     * Original InvoiceItem; its product id, product code and unit are copied into the update as
     * they are, not read from the form.
     */
    public final Object invoiceItem;

    public ProductItemClickListener(int id, int position, Object alertDialog, Object editDialog, Object dialogView, Object invoiceItem) {
        this.id = id;
        this.position = position;
        this.alertDialog = alertDialog;
        this.editDialog = editDialog;
        this.dialogView = dialogView;
        this.invoiceItem = invoiceItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                ProductEditDialog productEditDialog = (ProductEditDialog) this.editDialog;
                View dialogView = (View) this.dialogView;
                XEditText productNameEt = (XEditText) dialogView.findViewById(R.id.productNameEt);
                // The name check comes first: a blank or whitespace-only name stops the save.
                if (StringsKt.isBlank(productNameEt.getTextTrimmed())) {
                    Context context = productEditDialog.getActivity();
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.request_error))
                            .setMessage(R.string.input_the_product_name)
                            .setCancelable(true)
                            .setPositiveButton(context.getString(R.string.close), null)
                            .create()
                            .show();
                    return;
                }
                TextInputEditText qtyEt = (TextInputEditText) dialogView.findViewById(R.id.qtyEt);
                // Quantity, parsed as BigDecimal, must be at least 1. "0" and "0.5" compare below
                // 1 and are rejected, while "2" passes. Text that is not a number, empty text
                // included, makes the BigDecimal constructor throw NumberFormatException.
                if (new BigDecimal(StringsKt.trim(String.valueOf(qtyEt.getText())).toString()).compareTo(BigDecimal.valueOf(1)) < 0) {
                    Context context = productEditDialog.getActivity();
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.request_error))
                            .setMessage(R.string.quantity_must_not_be_zero)
                            .setCancelable(true)
                            .setPositiveButton(context.getString(R.string.close), null)
                            .create()
                            .show();
                    return;
                }
                XEditText priceEt = (XEditText) dialogView.findViewById(R.id.priceEt);
                // Price is checked only for blankness, not for its numeric value.
                if (StringsKt.isBlank(priceEt.getTextTrimmed())) {
                    Context context = productEditDialog.getActivity();
                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.request_error))
                            .setMessage(R.string.input_the_price)
                            .setCancelable(true)
                            .setPositiveButton(context.getString(R.string.close), null)
                            .create()
                            .show();
                    return;
                }
                // The cap of 100 on discount applies only when the activity's discount type id is
                // the empty string, and a blank discount skips the check. Example: "150" is
                // rejected, while "100" passes because compareTo returns 0.
                if (Intrinsics.areEqual(productEditDialog.getActivity().getDiscountTypeId(), "")) {
                    String discount = StringsKt.trim(String.valueOf(((XEditText) dialogView.findViewById(R.id.discountEt)).getText())).toString();
                    if (!StringsKt.isBlank(discount) && new BigDecimal(discount).compareTo(BigDecimal.valueOf(100)) > 0) {
                        Context context = productEditDialog.getActivity();
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.request_error))
                                .setMessage(R.string.discount_must_be_less_100)
                                .setCancelable(true)
                                .setPositiveButton(context.getString(R.string.close), null)
                                .create()
                                .show();
                        return;
                    }
                }
                // Same rule for tax, applied only when the activity's tax type is the empty
                // string.
                if (Intrinsics.areEqual(productEditDialog.getActivity().getTaxType(), "")) {
                    String tax = StringsKt.trim(String.valueOf(((XEditText) dialogView.findViewById(R.id.taxEt)).getText())).toString();
                    if (!StringsKt.isBlank(tax) && new BigDecimal(tax).compareTo(BigDecimal.valueOf(100)) > 0) {
                        Context context = productEditDialog.getActivity();
                        new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.request_error))
                                .setMessage(R.string.tax_must_be_less_100)
                                .setCancelable(true)
                                .setPositiveButton(context.getString(R.string.close), null)
                                .create()
                                .show();
                        return;
                    }
                }
                InvoiceManageActivity invoiceManageActivity = productEditDialog.getActivity();
                InvoiceItem item = (InvoiceItem) this.invoiceItem;
                String productId = item.getProductId();
                // Name and quantity are read again and trimmed here, while price, discount, tax
                // and description come from getTextTrimmed.
                String productName = StringsKt.trim(String.valueOf(productNameEt.getText())).toString();
                String unit = item.getUnit();
                String price = priceEt.getTextTrimmed();
                // A null trimmed price is sent as "0".
                if (price == null) {
                    price = "0";
                }
                String quantity = StringsKt.trim(String.valueOf(qtyEt.getText())).toString();
                XEditText discountEt = (XEditText) dialogView.findViewById(R.id.discountEt);
                String discountTrimmed = discountEt.getTextTrimmed();
                XEditText taxEt = (XEditText) dialogView.findViewById(R.id.taxEt);
                String taxTrimmed = taxEt.getTextTrimmed();
                XEditText descEt = (XEditText) dialogView.findViewById(R.id.descEt);
                // Arguments go in this order: position, product id, name, product code, price,
                // quantity, discount, tax, unit, description.
                invoiceManageActivity.updateItem(this.position, productId, productName, item.getProductCode(), price, quantity, discountTrimmed, taxTrimmed, unit, descEt.getTextTrimmed());
                RecyclerView.Adapter productAdapter = productEditDialog.getActivity().getProductAdapter();
                if (productAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("productAdapter");
                    throw null;
                }
                // The item is updated before the adapter is notified and the totals are
                // recomputed, so both see the new values.
                productAdapter.notifyDataSetChanged();
                productEditDialog.getActivity().updateTotals();
                ((AlertDialog) this.alertDialog).dismiss();
                return;
            }
            case 1: {
                ProductEditDialog productEditDialog = (ProductEditDialog) this.editDialog;
                // Removes the entry at position, then refreshes the whole adapter rather than a
                // single row.
                productEditDialog.getActivity().getItems().remove(this.position);
                RecyclerView.Adapter productAdapter = productEditDialog.getActivity().getProductAdapter();
                if (productAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("productAdapter");
                    throw null;
                }
                productAdapter.notifyDataSetChanged();
                productEditDialog.getActivity().updateTotals();
                // onProductRemoved is called only on the removal path, after the totals are
                // recomputed.
                productEditDialog.getActivity().onProductRemoved();
                ((AlertDialog) this.alertDialog).dismiss();
                return;
            }
            default:
                // Any id other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
