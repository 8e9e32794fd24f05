/*
 * Opens an edit dialog for one invoice product. Invoking it with an InvoiceItem fills the dialog
 * from that item and shows the discount and tax rows only when the activity's discountTypeId or
 * taxType is empty. The decrease-quantity button stays disabled while the quantity is at most 1.
 * Button clicks go to ProductItemClickListener and QuantityClickListener, which receive the
 * dialog, its view, the product and its index in products.
 */
package app.invoice.ui

import androidx.appcompat.app.AlertDialog
import app.network.api.contextColor
import app.network.api.makeVisible
import app.network.api.setGone
import app.news.dto.InvoiceItem
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import kotlinx.android.synthetic.main.layout_invoice_manage_product_item.view.*
import java.math.BigDecimal
import unnamed.ProductItemClickListener
import unnamed.QuantityClickListener

/**
 * Being an (Any?) -> Unit, an instance can be passed wherever a callback taking the tapped item is
 * expected.
 */
class ProductEditDialog(val activity: InvoiceManageActivity, private val products: MutableList<InvoiceItem>)
    : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        // Any other item type throws ClassCastException.
        val product = item as InvoiceItem
        // indexOf uses equals and gives -1 if the item isn't in products; this index is handed to
        // the Save and Delete handlers.
        val index = products.indexOf(product)
        AlertDialog.Builder(activity).run {
            val dialogView = (activity.layoutInflater).inflate(R.layout.layout_invoice_manage_product_item, null)
            if (activity.discountTypeId == "") dialogView.discountLl.makeVisible() else dialogView.discountLl.setGone()
            if (activity.taxType == "") dialogView.taxLl.makeVisible() else dialogView.taxLl.setGone()
            dialogView.productNameEt.setTextEx(product.productName)
            dialogView.qtyEt.setText(product.quantity)
            dialogView.priceEt.setTextEx(product.price)
            dialogView.discountEt.setTextEx(product.discount)
            dialogView.taxEt.setTextEx(product.tax)
            dialogView.descEt.setTextEx(product.description)
            // quantity must be a non-null number: !! throws on null, and toBigDecimal throws on
            // text like "abc". For example, "1" or "0.5" grays and disables minus, while "2"
            // enables it.
            val qty = product.quantity?.toBigDecimal()!!
            if (qty <= BigDecimal.valueOf(1)) {
                dialogView.minQtyIv.setColorFilter(activity.contextColor(R.color.colorGray))
                dialogView.minQtyIv.isEnabled = false
            } else {
                dialogView.minQtyIv.setColorFilter(activity.contextColor(R.color.colorPrimary))
                dialogView.minQtyIv.isEnabled = true
            }
            // The watcher repeats the same at-most-1 check as the user edits the quantity.
            dialogView?.qtyEt?.addTextChangedListener(QuantityTextWatcher(this@ProductEditDialog, dialogView))
            dialogView?.minQtyIv?.setOnClickListener(QuantityClickListener(0, dialogView))
            dialogView?.plusQtyIv?.setOnClickListener(QuantityClickListener(1, dialogView))
            setView(dialogView)
            // Back presses and outside taps don't close it, so it closes only through code.
            setCancelable(false)
            setTitle(activity.getString(R.string.product_info))
            // Null listeners here; the real ones are set after show() because getButton returns
            // null before then. A listener set on the button itself stops the dialog closing on
            // its own, so the handlers get the dialog to dismiss it.
            setPositiveButton(activity.getString(R.string.save), null)
            setNegativeButton(activity.getString(R.string.delete), null)
            setNeutralButton(activity.getString(R.string.cancel), null)
            create().apply {
                show()
                getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ProductItemClickListener(0, index, this, this@ProductEditDialog, dialogView, product))
                getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(ProductItemClickListener(1, index, this, this@ProductEditDialog, dialogView, product))
                getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(QuantityClickListener(2, this))
            }
        }
    }
}
