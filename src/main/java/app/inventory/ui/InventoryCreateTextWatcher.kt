/*
 * Keeps the toolbar save button enabled only while name, id and date all hold non-blank text. Each
 * change re-reads all three views instead of using the changed text, so one instance can serve
 * every field it is attached to; the before and after callbacks do nothing.
 */
package app.inventory.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import app.network.api.styleDisabledToolbarButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.inventory.InventoryCreateActivity
import com.xw.repo.XEditText

class InventoryCreateTextWatcher(val activity: InventoryCreateActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int){

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){
        val nameText = activity.findViewById<XEditText>(R.id.nameXEt).textTrimmed
        val idText = activity.findViewById<XEditText>(R.id.idXEt).textTrimmed
        val dateText = activity.findViewById<TextView>(R.id.a_dateTv).text.toString()

        // Name and id are checked after trimming, so input of only spaces keeps the button
        // disabled.
        if (nameText.isNotBlank() && idText.isNotBlank() && dateText.isNotBlank()) {
            //enable button
            val button = activity.findViewById<Button>(R.id.toolbarSaveBt)
            button.styleEnabledToolbarButton()
        } else {
            //disable button
            val button = activity.findViewById<Button>(R.id.toolbarSaveBt)
            button.styleDisabledToolbarButton()
        }
    }

    override fun afterTextChanged(s: Editable?){

    }

}
