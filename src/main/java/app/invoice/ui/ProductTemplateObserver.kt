/*
 * An error message or a null body shows a dialog, with R.string.request_error used when there is
 * no message.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.documentsDir
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity
import okhttp3.ResponseBody
import java.io.File

/** Saves the downloaded product import template (CSV) in the documents folder and says where. */
class ProductTemplateObserver(private val activity: InvoiceProductActivity) : Observer<Resource<ResponseBody>?> {
    override fun onChanged(response: Resource<ResponseBody>?) {
        activity.hideLoading()
        val body = response?.data
        if (response?.errorMessage != null || body == null) {
            activity.showErrorDialog(response?.errorMessage ?: activity.getString(R.string.request_error))
            return
        }
        // mkdirs creates the folder if needed. The fixed file name means each download overwrites
        // the previous template.
        val file = File(documentsDir().apply { mkdirs() }, "product_template.csv")
        // bytes() reads the whole body into memory on the observer's (main) thread before writing.
        file.writeBytes(body.bytes())
        // The success dialog shows the saved file's absolute path.
        activity.showSuccessDialog(file.absolutePath)
    }
}
