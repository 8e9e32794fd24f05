/*
 * Bottom sheet for choosing a settlement bank account and confirming a withdrawal. It reads a JSON
 * bank list and a settlement amount from its arguments, shows the amount, and lets the user open a
 * picker built from the list. BankPickListener writes the chosen bank back into bankData and the
 * four bank fields. Text watchers on those fields restyle the save button, and save passes
 * bankData and the trimmed description to the OnSaveListener before dismissing.
 */
package app.settlement.ui

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.api.formatCurrency
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.SettlementBankData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xw.repo.XEditText

class BankSelectSheet(private val listener: OnSaveListener) : BottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * Set only by BankPickListener when a row is picked, and read by the save branch.
     */
    lateinit var bankData: SettlementBankData
    /**
     * Filled from the "bankData" argument in onViewCreated. The picker builds its rows from it at
     * click time, so row i in the dialog is element i here.
     */
    var bankList: MutableList<SettlementBankData> = mutableListOf()
    var settlement: String = ""

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.selectBankNameTv -> {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(R.string.select_bank_account)
                builder.setItems(
                    bankList.map { data ->
                        data.bankName
                    }.toTypedArray(),
                    BankPickListener(this)
                )
                val dialog: Dialog = builder.create()
                dialog.show()
            }

            R.id.saveBt -> {
                val descText =
                    requireView().findViewById<XEditText>(R.id.descXEt).textTrimmed

                // The listener gets the trimmed description together with whichever bank was last
                // picked.
                listener.onSave(bankData, descText)

                dismiss()
            }

            R.id.cancelBt -> {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_withdraw_bsd, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each of the four bank fields gets the same watcher, so a change to any one of them
        // rechecks all four. Picking a bank sets the four texts one after another, so only the
        // last of those changes can see them all filled and enable save.
        listOf(
            requireView().findViewById<TextView>(R.id.selectBankNameTv),
            requireView().findViewById<TextView>(R.id.bankNameTv),
            requireView().findViewById<TextView>(R.id.accountNameTv),
            requireView().findViewById<TextView>(R.id.accountNoTv)
        ).forEach {
            it.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // The save button is enabled only when every bank field is filled
                    if ((requireView().findViewById<TextView>(R.id.selectBankNameTv).text.isNullOrBlank()) || (requireView().findViewById<TextView>(
                            R.id.bankNameTv
                        ).text.isNullOrBlank()) || (requireView().findViewById<TextView>(R.id.accountNoTv).text.isNullOrBlank()) || (requireView().findViewById<TextView>(
                            R.id.accountNameTv
                        ).text.isNullOrBlank())
                    ) {
                        requireView().findViewById<Button>(R.id.saveBt).styleDisabledButton()
                    } else {
                        requireView().findViewById<Button>(R.id.saveBt).styleEnabledButton()
                    }
                }
            })
        }

        // The TypeToken subclass keeps the List element type, which Gson needs because generic
        // types are erased at run time.
        bankList =
            Gson().fromJson(arguments?.getString("bankData"), BankListTypeToken().type)

        // A missing argument falls back to an empty string.
        settlement = arguments?.getString("settlement") ?: ""

        requireView().findViewById<TextView>(R.id.totalTv).text =
            settlement.formatCurrency(requireContext())

        // saveBt is fetched as a TextView, which works because Button extends TextView. Only these
        // three views route their clicks to onClick.
        listOf(
            requireView().findViewById<TextView>(R.id.selectBankNameTv),
            requireView().findViewById<TextView>(R.id.saveBt),
            requireView().findViewById<TextView>(R.id.cancelBt)
        ).forEach {
            it.setOnClickListener(this)
        }
    }

    class BankListTypeToken : TypeToken<List<SettlementBankData>>()

    /**
     * Callback to the host that receives the chosen bank and the description when save is tapped.
     */
    interface OnSaveListener {
        fun onSave(bankData: SettlementBankData, desc: String)
    }
}
