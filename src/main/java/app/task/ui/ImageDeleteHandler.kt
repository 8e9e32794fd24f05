/*
 * Removes a TaskImage from TaskProgressFragment's image list and then refreshes the fragment's
 * adapter.
 */
package app.task.ui

import co.evnero.bosscompany.data.response.TaskImage

class ImageDeleteHandler(private val fragment: TaskProgressFragment) : (TaskImage) -> Unit {
    override fun invoke(deleteIv: TaskImage) {
        // remove matches by equals, so this copy built from three fields finds the entry only when
        // TaskImage compares those values.
        val imageToRemove = TaskImage(deleteIv.iconID, deleteIv.iconName, deleteIv.fullMediaPath)
        fragment.images.remove(imageToRemove)
        fragment.adapter.notifyDataSetChanged()
    }

}
