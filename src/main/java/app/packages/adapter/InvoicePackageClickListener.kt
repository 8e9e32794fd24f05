/*
 * Turns a tap on an invoice package row into a call of the adapter's listener function with the
 * package and SkuDetailsPackage captured at bind time.
 */
package app.packages.adapter

import android.view.View
import co.evnero.bosscompany.data.response.InvoicePackage
import co.evnero.bosscompany.data.response.SkuDetailsPackage

class InvoicePackageClickListener(
    val adapter: InvoicePackageAdapter,
    val invoicePackage: InvoicePackage,
    val skuDetailsPackage: SkuDetailsPackage
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The function is read from the adapter at tap time.
        adapter.listener.invoke(invoicePackage, skuDetailsPackage)
    }
}
