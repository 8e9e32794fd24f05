/*
 * Shows an edit dialog for one company profile field, with the field chosen by the fragment's tag.
 * onCreateDialog inflates the layout and wraps it in an AlertDialog. onCreateView hands that same
 * layout back as the fragment view. onViewCreated then sets the title, attaches the show listener,
 * decodes the "company" argument from JSON and prepares the input for the tagged field. Phone-like
 * tags split a stored number into a country code for the picker and a local part for the text box,
 * and the currency tag swaps the text box for a picker-backed label.
 */
package app.company.verify

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Company
import com.google.gson.Gson
import com.xw.repo.XEditText
import app.network.api.makeVisible
import app.network.api.setGone
import androidx.fragment.app.DialogFragment

class EditCompanyProfileDialog
constructor(val listener: EditDialogListener) : DialogFragment() {
    // Callback that receives the entered value together with the tag naming the field it belongs
    // to.
    interface EditDialogListener {
        fun onValueSaved(value: String, tag: String)
    }

    // Holds the inflated layout from onCreateDialog until onDestroyView. The framework runs
    // onCreateDialog before onCreateView, so this is already set when onCreateView returns it.
    private var dialogView: View? = null
    private lateinit var dialog: AlertDialog
    // Assigned only when the arguments carry a "company" string. The email branch and
    // ResendEmailClickListener read it, so they depend on that argument being present.
    lateinit var company: Company

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_edit_company_profile, null)

        // Save and cancel get null click listeners here; the show listener set in onViewCreated is
        // handed this dialog to work with.
        val builder = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setPositiveButton(R.string.save, null)
                .setNegativeButton(R.string.cancel, null)
        // Back press does not cancel the dialog, and outside touches are blocked separately in
        // onViewCreated.
        builder.setCancelable(false)
        dialog = builder.create()
        return dialog
    }

    // Returning the inflated layout makes it the fragment's view, so requireView() finds the same
    // views the dialog displays.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = dialogView

    override fun onDestroyView() {
        // Drops the reference so the layout is not held once the view is destroyed.
        dialogView = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)

        // A missing or unknown tag falls back to the generic company profile title.
        val title = requireContext().getString(when (tag) {
            "companyName" -> R.string.company_name
            "address" -> R.string.address
            "picName" -> R.string.pic_name
            "fax" -> R.string.fax
            "telephone" -> R.string.telephone_number
            "phoneNumber" -> R.string.phone_number
            "email" -> R.string.email
            "currency" -> R.string.currency
            else -> R.string.company_profile
        })

        dialog.setTitle(title)
        dialog.setOnShowListener(EditDialogShowListener(dialog, this, title))


        // With no arguments or no "company" string, the dialog keeps the plain layout, with only
        // the title and show listener set.
        arguments?.let {
            if (it.getString("company") != null) {
                company = Gson().fromJson(it.getString("company"), Company::class.java)

                when (tag) {
                    "companyName" -> {
                        requireView().findViewById<XEditText>(R.id.inputXEt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        requireView().findViewById<XEditText>(R.id.inputXEt).setTextEx(company.companyName)
                    }
                    "address" -> {
                        // The address box accepts multi-line typing and shows three lines anchored
                        // at the top-start corner.
                        requireView().findViewById<XEditText>(R.id.inputXEt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        requireView().findViewById<XEditText>(R.id.inputXEt).setSingleLine(false)
                        requireView().findViewById<XEditText>(R.id.inputXEt).gravity = Gravity.START or Gravity.TOP
                        requireView().findViewById<XEditText>(R.id.inputXEt).setLines(3)
                        requireView().findViewById<XEditText>(R.id.inputXEt).setTextEx(company.address)
                    }
                    "picName" -> {
                        requireView().findViewById<XEditText>(R.id.inputXEt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                        requireView().findViewById<XEditText>(R.id.inputXEt).setTextEx(company.picName)
                    }
                    "telephone", "fax", "phoneNumber" -> {
                        // telephone reads phoneNumber2 and phoneNumber reads phoneNumber; any
                        // other tag yields an empty string, and a null field also becomes empty.
                        var phone = when (tag) {
                            "telephone" -> company.phoneNumber2 ?: ""
                            "" -> company.fax ?: ""
                            "phoneNumber" -> company.phoneNumber ?: ""
                            else -> ""
                        }
                        // Show only the local part when the number carries a country code
                        requireView().findViewById<EditText>(R.id.inputXEt).setText(try {
                            // Example: "44 7700900" shows "7700900", while a number with no space
                            // is shown whole. Any exception leaves the stored value unchanged in
                            // the box.
                            if (phone.isNotBlank()) {
                                val cc = phone.first().toString()
                                if (cc == "") phone.substring(1)
                                else if (phone.contains(' ')) phone.substring(phone.indexOf(' ') + 1)
                                else phone
                            } else phone
                        } catch (e: Exception) {
                            e.printStackTrace()
                            phone
                        })

                        // The country code is the text before the first space, parsed as an
                        // integer, so "44 7700900" selects 44. No space, or a prefix that fails to
                        // parse, falls back to 62.
                        try {
                            requireView().findViewById<com.hbb20.CountryCodePicker>(R.id.countryCcp).setCountryForPhoneCode(
                                    try {
                                        if (phone.contains(' ')) {
                                            val phoneCountry = phone.substring(0, phone.indexOf(' '))
                                            Integer.parseInt(phoneCountry)
                                        } else 62
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        62
                                    })
                        } catch (e: Exception) {
                            requireView().findViewById<com.hbb20.CountryCodePicker>(R.id.countryCcp).defaultCountryCode
                            e.printStackTrace()
                        }

                        // The country picker is shown only for phone-like tags, and the box then
                        // accepts only the digits 0 to 9, so spaces and plus signs cannot be
                        // typed.
                        requireView().findViewById<com.hbb20.CountryCodePicker>(R.id.countryCcp).makeVisible()
                        requireView().findViewById<XEditText>(R.id.inputXEt).inputType = InputType.TYPE_CLASS_PHONE
                        requireView().findViewById<EditText>(R.id.inputXEt).keyListener = DigitsKeyListener.getInstance("0123456789")
                    }
                    "email" -> {
                        requireView().findViewById<XEditText>(R.id.inputXEt).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        // The email row layout is hidden when isEmailVerified equals an empty
                        // string and shown for any other value. Its resend view passes the stored
                        // email back through ResendEmailClickListener.
                        when (company.isEmailVerified) {
                            "" -> {
                                requireView().findViewById<LinearLayout>(R.id.emailLl).setGone()
                            }
                            else -> requireView().findViewById<LinearLayout>(R.id.emailLl).makeVisible()
                        }
                        requireView().findViewById<XEditText>(R.id.inputXEt).setTextEx(company.email)
                        requireView().findViewById<TextView>(R.id.resendTv).setOnClickListener(ResendEmailClickListener(this))
                    }
                    "currency" -> {
                        // For currency, the text box is hidden and currencyTv shows currencyID.
                        // Tapping the label opens the picker, which overwrites it with the chosen
                        // code.
                        requireView().findViewById<XEditText>(R.id.inputXEt).setGone()
                        requireView().findViewById<TextView>(R.id.currencyTv).text = company.currencyID
                        requireView().findViewById<TextView>(R.id.currencyTv).makeVisible()
                        requireView().findViewById<TextView>(R.id.currencyTv).setOnClickListener(CurrencyPickClickListener(this))
                    }
                }
            }
        }


    }
}
