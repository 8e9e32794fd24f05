package app.crm.broadcast

import android.text.Editable
import android.text.TextWatcher
import co.evnero.bosscompany.module.crm.leadsbook.ChooseLeadsActivity

/** Lists again the contacts of the broadcast that match the typed text and the chosen filter. */
class SearchTextWatcher(private val activity: ChooseLeadsActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        activity.filterContacts()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
