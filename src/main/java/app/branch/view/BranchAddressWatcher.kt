package app.branch.view

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.branch.BranchManageActivity

/** Branch address typed: the save button follows what is filled in. */
class BranchAddressWatcher(private val activity: BranchManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        activity.updateSaveButton()
    }
}
