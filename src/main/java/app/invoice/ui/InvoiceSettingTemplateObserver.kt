/*
 * Fills the invoice settings screen from a fetched template. It copies the template's ids, image
 * paths and accent colour into activity fields and loads the logo and signature images with Glide.
 * It also fills the prefix, header and footer fields, switches between the add-signature controls
 * and the signature preview, and hands tax and discount values to restoreSettings. A response with
 * an error message or without data changes nothing.
 */
package app.invoice.ui

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.gone
import app.network.api.visible as visiable
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceTemplateResponse
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity
import com.bumptech.glide.Glide
import com.xw.repo.XEditText

class InvoiceSettingTemplateObserver(private val activity: InvoiceSettingActivity)
    : Observer<Resource<Any>> {

    override fun onChanged(resource: Resource<Any>) {
        InvoiceSettingActivity.showLoading(activity)

        if (resource.errorMessage == null) {
            // A null payload returns before any field is touched, so the values from an earlier
            // template stay in place.
            val data = resource.data as InvoiceTemplateResponse? ?: return

            with(activity) {
                invoiceTemplate = data
                mediaId = invoiceTemplate?.mediaID ?: ""
                signatureId = invoiceTemplate?.signatureID ?: ""
                companyImagePath = invoiceTemplate?.logoMediaPath ?: ""
                // Missing paths become empty strings. An empty signatureImagePath is treated below
                // as having no signature.
                signatureImagePath = invoiceTemplate?.signatureMediaPath ?: ""
                selectedColorHex = invoiceTemplate?.invoiceColorAccent ?: ""

                // With no logo path, the add-picture drawable itself is loaded. The same drawable
                // also serves as the placeholder while loading and the fallback on failure. The
                // application context keeps these loads independent of the activity's lifecycle.
                Glide.with(applicationContext)
                    .load(invoiceTemplate?.logoMediaPath
                        ?: R.drawable.invoice_add_pics)
                    .placeholder(R.drawable.invoice_add_pics)
                    .error(R.drawable.invoice_add_pics)
                    .into(findViewById<ImageView>(R.id.companyIv))

                // Each text field is overwritten with the template's value, replacing anything
                // already typed.
                findViewById<XEditText>(R.id.prefixEt).setText(invoiceTemplate?.prefix)
                findViewById<XEditText>(R.id.headerEt).setText(invoiceTemplate?.header)
                findViewById<XEditText>(R.id.footerEt).setText(invoiceTemplate?.footer)
                // A blank path, such as "" or only spaces, shows the label and button for adding a
                // signature and hides the preview and edit row. A non-blank path does the reverse
                // and loads the image into the preview.
                if (signatureImagePath.isBlank()) {
                    findViewById<TextView>(R.id.signatureLabelTv).visiable()
                    findViewById<Button>(R.id.signatureBt).visiable()
                    findViewById<ConstraintLayout>(R.id.signatureSettingCl).gone()
                    findViewById<LinearLayout>(R.id.signatureEditLl).gone()
                } else {
                    findViewById<TextView>(R.id.signatureLabelTv).gone()
                    findViewById<Button>(R.id.signatureBt).gone()
                    findViewById<ConstraintLayout>(R.id.signatureSettingCl).visiable()
                    findViewById<LinearLayout>(R.id.signatureEditLl).visiable()
                    Glide.with(applicationContext)
                        .load(signatureImagePath)
                        .into(findViewById<ImageView>(R.id.signatureSettingIv))
                }
                // Additional taxes are passed by name only, one entry for each tax. A null entry
                // becomes "", so [A, null] gives ["A", ""], and a missing list gives an empty
                // list.
                restoreSettings(
                    taxName = invoiceTemplate?.taxName,
                    taxValue = invoiceTemplate?.taxTypeID,
                    discountTypeId = invoiceTemplate?.discountTypeID,
                    discountValueId = invoiceTemplate?.discountValueID,
                    additionalTaxesName = invoiceTemplate?.invoiceAdditionalTaxes?.map {
                        it?.additionalTaxName ?: ""
                    } ?: emptyList()
                )
            }
        }
    }
}
