/*
 * Forwards a click on a task image row to the callback with the image, that row's imageView, and
 * the holder's adapter position as read when clicked.
 */
package app.task.adapter

import android.view.View
import android.widget.ImageView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskImage

class ImageClickListener2(
    private val holder: TaskImageAdapter.TaskImageViewHolder,
    private val callback: (TaskImage, ImageView, Int) -> Unit,
    private val image: TaskImage
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val imageView = holder.view.findViewById<ImageView>(R.id.imageView)
        callback(image, imageView, holder.adapterPosition)
    }
}
