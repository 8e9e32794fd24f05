/*
 * Bottom sheet that shows one settlement transaction in detail. It expects a "detail" argument
 * holding SettlementDataTrx as JSON and parses it in onViewCreated. From that object it fills the
 * status, order id, recipient fields, order line list and amount rows, and the close icon
 * dismisses the sheet.
 */
package app.settlement.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.network.api.convertDateTimeFormat
import app.network.api.formatCurrency
import app.network.api.makeVisible
import app.settlement.adapter.OrderDetailAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementDataTrx
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import java.util.Locale

class SettlementDetailDialog : BottomSheetDialogFragment() {

    /**
     * Lateinit, so it is usable only after onViewCreated has parsed the argument.
     */
    private lateinit var selectedTrx: SettlementDataTrx

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.layout_settlement_detail_order_list_dialog,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener { this.dismiss() }

        // The "detail" argument is required, because every field below is read directly from the
        // parsed object.
        val data = Gson().fromJson(arguments?.getString("detail"), SettlementDataTrx::class.java)
        selectedTrx = data
        val status = data.status

        // The status label shows keteranganStatus in upper case using the default locale; a null
        // value leaves the label empty.
        requireView().findViewById<TextView>(R.id.statusTv).text = data.keteranganStatus?.uppercase(Locale.getDefault())
        status?.let {
            val statusTv = requireView().findViewById<TextView>(R.id.statusTv)
            // Status codes "1", "2" and "3" select primary, green and red text colours. Any other
            // value keeps the layout's colour.
            when (status) {
                    "1" -> statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.colorPrimary))
                    "2" -> statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.colorGreen))
                    "3" -> statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.colorRed))
                }
        }

        // The order id gets an "Order #" prefix, so an idTrx of 42 shows as "Order #42".
        requireView().findViewById<TextView>(R.id.orderId).text = "Order #${data.idTrx}"

        // Null recipient fields display as "-".
        requireView().findViewById<TextView>(R.id.a_nameTv).text = data.penerima ?: "-"
        requireView().findViewById<TextView>(R.id.emailTv).text = data.email_penerima ?: "-"
        requireView().findViewById<TextView>(R.id.phoneTv).text = data.phone_number ?: "-"
        requireView().findViewById<TextView>(R.id.addressTv).text = data.alamat_penerima ?: "-"

        // Order lines go to an OrderDetailAdapter, and a null detailOrder gives an empty list. A
        // vertical divider separates the rows.
        requireView().findViewById<RecyclerView>(R.id.orderDetailRv).adapter = OrderDetailAdapter(data.detailOrder ?: listOf())
        requireView().findViewById<RecyclerView>(R.id.orderDetailRv).addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        if (status == "") {
            requireView().findViewById<LinearLayout>(R.id.paymentMethodLl).makeVisible()
            requireView().findViewById<LinearLayout>(R.id.paymentDateLl).makeVisible()
            requireView().findViewById<TextView>(R.id.paymentMethodTv).text = data.pembayaran
            requireView().findViewById<TextView>(R.id.paymentDateTv).text = data.tanggalBayar?.convertDateTimeFormat()
        }

        requireView().findViewById<TextView>(R.id.refIDTv).text =
            data.refId?.replace("", "", false)
        // Dates pass through convertDateTimeFormat and amounts through formatCurrency with the
        // view's context; null values leave the matching TextView empty.
        requireView().findViewById<TextView>(R.id.orderDateTv).text =
            data.tanggalOrder?.convertDateTimeFormat()
        requireView().findViewById<TextView>(R.id.subTotalTv).text =
            data.jumlah?.formatCurrency(requireView().findViewById<TextView>(R.id.subTotalTv).context)
        requireView().findViewById<TextView>(R.id.costTv).text =
            data.biaya?.formatCurrency(requireView().findViewById<TextView>(R.id.costTv).context)
        requireView().findViewById<TextView>(R.id.totalTv).text =
            data.terbayar?.formatCurrency(requireView().findViewById<TextView>(R.id.totalTv).context)
    }
}
