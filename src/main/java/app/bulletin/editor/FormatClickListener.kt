/*
 * Applies the format at position index in the activity's formats to the selected editor item. A
 * click is ignored when the item already has that format or is an image. Choosing the image format
 * only starts checkStoragePermission. Any other format is written to the item, and the adapter is
 * then refreshed.
 */
package app.bulletin.editor

import android.view.View
import co.evnero.bosscompany.helper.enums.BulletinEditorFormat
import co.evnero.bosscompany.module.bulletin.BulletinEditorActivity

class FormatClickListener(private val index: Int, private val activity: BulletinEditorActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Assumes selectedIndex is a valid position in editorItems and index is valid in formats;
        // otherwise the list access throws.
        if (activity.editorItems[activity.selectedIndex].format == activity.formats[index] ||
                activity.editorItems[activity.selectedIndex].format == BulletinEditorFormat.IMAGE)
            return
        else {
            if (activity.formats[index] == BulletinEditorFormat.IMAGE) {
                activity.checkStoragePermission()
            } else {
                activity.editorItems[activity.selectedIndex].format = activity.formats[index]
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
