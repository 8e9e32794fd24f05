package co.evnero.bosscompany.module.invoice

import android.content.Intent
import android.widget.TextView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.base.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.invoice.ui2.InvoiceTaxAdapter
import app.invoice.ui2.ProductItemAdapter
import app.news.dto.InvoiceItem
import app.news.dto.SourceRef
import app.news.dto.TargetRef

class InvoiceManageActivity : BaseActivity() {
    private var receiptPrefix: String = ""
    private var invoiceQuotationNo: String = ""
    private var paymentPrefix: String = ""

    var additionalTaxes: MutableList<TargetRef> = mutableListOf()
    var payments: MutableList<SourceRef> = mutableListOf()

    private lateinit var paymentAdapter: InvoiceTaxAdapter

    private lateinit var productAdapter: ProductItemAdapter
    private var items: MutableList<InvoiceItem> = mutableListOf()
    private var clientId = ""

    private lateinit var productResponse: InvoiceProductResponse
    private lateinit var clientResponse: InvoiceClientResponse

    private var discountTypeId = ""
    private var taxType = ""
    private var timestamp:Long = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            101 -> {
                if (resultCode == RESULT_OK) {
                    payments.clear()

                    val paymentJson = data?.getStringExtra("paymentList")
                    payments.addAll(
                        Gson().fromJson<List<SourceRef>>(
                            paymentJson,
                            object : TypeToken<List<SourceRef>>() {}.type
                        )
                    )

                    paymentAdapter.notifyDataSetChanged()

                    updateTotals()
                }
            }

            9 -> {
                if (resultCode == RESULT_OK) {
                    clientResponse =
                        Gson().fromJson(
                            data?.getStringExtra("clientSelected"),
                            InvoiceClientResponse::class.java
                        )
                    findViewById<TextView>(R.id.clientNameTv).text =
                        clientResponse.companyClientName
                    clientId = clientResponse.clientID ?: ""
                }
            }

            137 -> {
                if (resultCode == RESULT_OK) {
                    productResponse =
                        Gson().fromJson(
                            data?.getStringExtra("productSelected"),
                            InvoiceProductResponse::class.java
                        )
                    findViewById<TextView>(R.id.productNameTv).text =
                        productResponse.productName

                    if (taxType != "") {
                        if (!productResponse.tax.isNullOrBlank()) {
                            findViewById<TextInputEditText>(R.id.taxItemEt).setText(productResponse.tax)
                        }
                    }
                }
            }

            111 -> {
                if (resultCode == RESULT_OK) {
                    additionalTaxes.clear()

                    val taxJson = data?.getStringExtra("")
                    val taxList = Gson().fromJson<List<String>>(taxJson, object : TypeToken<List<String>>() {}.type)

                    taxList.forEach { tax ->
                        additionalTaxes.add(TargetRef(tax,"",""))
                    }

                    // A changed discount type clears the discount of every item
                    if (discountTypeId != data?.getStringExtra("DISCOUNT_TYPE_ID") && (data?.getStringExtra("DISCOUNT_TYPE_ID") == "" || data?.getStringExtra("DISCOUNT_TYPE_ID") == "") && items.isNotEmpty()) {
                        for (item in items) {
                            val index = items.indexOf(item)
                            updateItem(
                                index,
                                item.productId, item.productName,
                                item.unitPrice,
                                item.totalPrice ?: "0",
                                item.quantity ?: "1",
                                "",
                                item.tax ?: "",
                                item.note,
                                item.tag)
                        }
                        productAdapter.notifyDataSetChanged()
                    }

                    // A changed tax type clears the tax of every item
                    if (taxType != data?.getStringExtra("") && (data?.getStringExtra("") == "" || data?.getStringExtra("") == "") && items.isNotEmpty()) {
                        for (item in items) {
                            val index = items.indexOf(item)
                            updateItem(
                                index,
                                item.productId,
                                item.productName,
                                item.unitPrice,
                                item.totalPrice ?: "0",
                                item.quantity ?: "1",
                                item.discount ?: "",
                                "",
                                item.note,
                                item.tag)
                        }
                        productAdapter.notifyDataSetChanged()
                    }

                    bindTaxes(
                        additionalTaxes,
                        data?.getStringExtra("DISCOUNT_VALUE_ID"),
                        data?.getStringExtra("DISCOUNT_TYPE_ID"),
                        data?.getStringExtra(""),
                        data?.getStringExtra("")
                    )

                    updateTotals()
                }
            }
        }
    }

}
