/*
 * Re-checks the whole registration form after any watched field changes and enables the register
 * button only when every check passes. The checks run in a fixed order: company name, PIC name,
 * email, optional telephone and fax, then address. They stop at the first failure, which sets that
 * field's error and disables the button. The watcher reads every field from the activity and
 * ignores the edited text, so one instance gives the same result whichever field triggered it.
 */
package app.auth.register

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import app.network.api.isValidEmail
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.authentication.register.RegisterCompanyInformationActivity
import com.xw.repo.XEditText

class RegisterTextWatcher(
    val activity: RegisterCompanyInformationActivity
) : TextWatcher {
    /**
     * The result depends only on the current contents of all fields, never on s.
     */
    override fun afterTextChanged(s: Editable?) {
        var currentText: String
        // Company name and PIC name are required, and text made only of whitespace counts as
        // blank.
        if (activity.findViewById<XEditText>(R.id.companyNameXEt).textTrimmed.isBlank()) {
            activity.apply {
                findViewById<XEditText>(R.id.companyNameXEt).error = getString(R.string.company_name_is_required)
                findViewById<Button>(R.id.registerBt).styleDisabledButton()
            }
            return
        } else if (activity.findViewById<XEditText>(R.id.picNameXEt).textTrimmed.isBlank()) {
            activity.apply {
                findViewById<XEditText>(R.id.picNameXEt).error = getString(R.string.pic_name_is_required)
                findViewById<Button>(R.id.registerBt).styleDisabledButton()
            }
            return
        } else {
            // Email must be non-blank and pass isValidEmail. For example, an empty email fails
            // here even when every other field is filled.
            currentText = activity.findViewById<XEditText>(R.id.emailXEt).textTrimmed
            if (currentText.isBlank() || !currentText.isValidEmail()) {
                activity.apply {
                    findViewById<XEditText>(R.id.emailXEt).error = getString(R.string.the_email_field_must_contain_a_valid_email_address)
                    findViewById<Button>(R.id.registerBt).styleDisabledButton()
                }
                return
            } else {
                // Telephone and fax are optional, and an empty field skips its check entirely.
                if (activity.findViewById<XEditText>(R.id.telephoneXEt).textTrimmed.isNotBlank()) {
                    currentText = activity.findViewById<XEditText>(R.id.telephoneXEt).textTrimmed
                    if (currentText.trim().toString() == "") {
                        activity.apply {
                            findViewById<XEditText>(R.id.telephoneXEt).error = getString(R.string.telephone_number_must_not_start)
                            findViewById<Button>(R.id.registerBt).styleDisabledButton()
                        }
                        return
                    }
                }
                if (activity.findViewById<XEditText>(R.id.faxXEt).textTrimmed.isNotBlank()) {
                    currentText = activity.findViewById<XEditText>(R.id.faxXEt).textTrimmed
                    if (currentText.trim().toString() == "") {
                        activity.apply {
                            findViewById<XEditText>(R.id.faxXEt).error = getString(R.string.fax_number_must_not_start)
                            findViewById<Button>(R.id.registerBt).styleDisabledButton()
                        }
                        return
                    }
                }
                // Address is the last required field, so reaching the else branch means every
                // earlier check passed.
                if (activity.findViewById<XEditText>(R.id.addressXEt).textTrimmed.isBlank()) {
                    activity.apply {
                        findViewById<XEditText>(R.id.addressXEt).error = getString(R.string.address_is_required)
                        findViewById<Button>(R.id.registerBt).styleDisabledButton()
                    }
                    return
                } else {
                    activity.apply {
                        findViewById<Button>(R.id.registerBt).styleEnabledButton()
                    }
                    return
                }
            }
        }
    }
    /**
     * Only afterTextChanged does any work. The other TextWatcher callbacks are required by the
     * interface and left empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
