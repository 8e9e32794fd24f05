/*
 * Switches the selected editor item to the format at this listener's position. Items that are
 * already images are never changed, and a switch to image goes through the storage permission
 * check instead of being set here.
 */
package app.news.detail

import android.view.View
import co.evnero.bosscompany.helper.enums.NewsEditorFormat
import co.evnero.bosscompany.module.news.NewsManageActivity

class FormatToggleListener(val position: Int, val activity: NewsManageActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.items[activity.selectedPosition].format != activity.formats[position]) {
            if (activity.items[activity.selectedPosition].format == NewsEditorFormat.IMAGE) return

            if (activity.formats[position] == NewsEditorFormat.IMAGE) {
                activity.checkStoragePermission()
                return
            }

            activity.items[activity.selectedPosition].format = activity.formats[position]
            activity.adapter.notifyDataSetChanged()
        }
    }
}
