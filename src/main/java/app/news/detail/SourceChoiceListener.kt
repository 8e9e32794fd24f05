/*
 * Applies the chosen source kind to the publish dialog: it reveals the specific-target row, stores
 * the picked position as sourceIndex and relabels the row for that kind.
 */
package app.news.detail

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.network.api.makeVisible
import co.evnero.bosscompany.R

class SourceChoiceListener(
    private val choices: Array<String>,
    private val dialog: NewsPublishDialog,
    index: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        dialog.rootView.findViewById<TextView>(R.id.specificTv).makeVisible()
        dialog.rootView.findViewById<TextView>(R.id.specificLabelTv).makeVisible()
        dialog.rootView.findViewById<View>(R.id.specificView).makeVisible()
        dialog.sourceIndex = which
        dialog.rootView.findViewById<TextView>(R.id.sourceTv)
            .setText(choices[which])
        dialog.rootView.findViewById<TextView>(R.id.specificTv)
            .hint = StringBuilder()
            .append(dialog.getString(R.string.select))
            .append(" ")
            .append(choices[which])
            .toString()
        // The earlier specific text is cleared so that a selection made for a different source
        // does not stay on screen.
        dialog.rootView.findViewById<TextView>(R.id.specificTv).text = ""
        // For which = 1 with the type 10 labels from NewsPublishDialog, the label reads the select
        // string, a space and the division label; the hint above is built the same way.
        dialog.rootView.findViewById<TextView>(R.id.specificLabelTv)
            .text = StringBuilder()
            .append(dialog.getString(R.string.select))
            .append(" ")
            .append(choices[which])
            .toString()
    }
}
