/*
 * Handles a chip's remove click in AddCardDialog. It takes the chip out of the titleLl layout and
 * drops its text from the dialog's cardNames. It then enables saveTv in the primary colour only
 * while at least one name remains, and greys it out otherwise.
 */
package app.task.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.network.api.contextColor
import co.evnero.bosscompany.R

class ChipRemoveListener(private val owner: AddCardDialog, private val chipView: TextView) : View.OnClickListener {
    override fun onClick(v: View) {
        val l = owner.view!!.findViewById(R.id.titleLl) as LinearLayout
        l.removeView(chipView)

        // The chip's shown text serves as the key, so the name is matched by that text.
        owner.cardNames.remove(chipView.text.toString())

        if (owner.cardNames.isEmpty()) {
            owner.view!!.findViewById<TextView>(R.id.saveTv).isEnabled = false
            owner.view!!.findViewById<TextView>(R.id.saveTv).setTextColor(contextColor(owner.context!!, R.color.colorGray))
        } else {
            owner.view!!.findViewById<TextView>(R.id.saveTv).isEnabled = true
            owner.view!!.findViewById<TextView>(R.id.saveTv).setTextColor(contextColor(owner.context!!, R.color.colorPrimary))
        }
    }
}
