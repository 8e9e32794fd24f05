/*
 * Bottom sheet that shows one withdrawal in detail. The caller must put the record as a JSON
 * string under the argument key "detail". onViewCreated parses that string with Gson into
 * SettlementData, then fills in the status, date, account, bank, amount and both notes, using a
 * dash for missing text. The close icon dismisses the sheet.
 */
package app.settlement.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.api.convertDateTimeFormat
import app.network.api.formatCurrency
import app.network.api.setTextColorAndTint
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import kotlinx.android.synthetic.main.layout_withdraw_detail_bsd.*
import java.util.Locale

class WithdrawDetailSheet: BottomSheetDialogFragment() {
    /**
     * Assigned only in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var withdrawData: SettlementData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_withdraw_detail_bsd, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {

            closeIv.setOnClickListener {
                dismiss()
            }
        }

        val gson = Gson()
        gson.let {
            // Gson maps JSON keys to SettlementData fields by name, and fields absent from the
            // JSON stay null.
            withdrawData = it.fromJson(
                arguments?.getString("detail"),
                SettlementData::class.java
            )
        }

        view.apply {

            withdrawData.apply {
                statusTv.text = keteranganStatus?.uppercase(Locale.getDefault())

                // Uses the same status colors as the list rows, and any other code changes
                // nothing.
                when(status) {
                    "1" ->{
                        statusTv.setTextColorAndTint(context, R.color.colorPrimary, "#33FA9917")
                    }

                    "2" ->{
                        statusTv.setTextColorAndTint(context, R.color.colorGreen, "#332AC940")
                    }

                    "3" ->{
                        statusTv.setTextColorAndTint(context, R.color.colorRed, "#33DD514A")
                    }
                }
                a_dateTv.text = tanggalPenarikan?.convertDateTimeFormat()
                a_nameTv.text = atasNama ?: "-"
                bankNameTv.text = bank?:"-"
                bankNoTv.text = noRek ?: "-"

                // Unlike the text fields around it, a null amount leaves the text empty instead of
                // showing a dash.
                amountTv.text = nominal?.formatCurrency(requireContext())

                descTv.text = keterangan ?: "-"
                withdrawDescTv.text = keteranganWithdraw ?: "-"
            }
        }

    }
}
