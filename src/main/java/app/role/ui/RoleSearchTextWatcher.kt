package app.role.ui

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Notifies the manage role screen whenever the watched text changes.
 *
 * @property activity the current active instance of [ManageRoleActivity]
 */
class RoleSearchTextWatcher(private val activity: ManageRoleActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.onInputChanged()
    }

    override fun afterTextChanged(s: Editable?) {
        // no op
    }
}
