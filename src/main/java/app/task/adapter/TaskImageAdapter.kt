/*
 * Shows task images as rounded thumbnails, each row loading its picture from fullMediaPath through
 * Glide. Each bind wires two listeners: one on the whole row, built from the holder, the detail
 * callback and the image, and one on the delete icon, built from the icon, the delete callback and
 * the image. showDelete is fixed for the adapter's lifetime and applies to every row alike.
 */
package app.task.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide as GlideApp
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.layout_task_progress_image_item.view.*

class TaskImageAdapter(
    val list: List<TaskImage>,
    val showDelete: Boolean,
    val detail: (TaskImage, ImageView, position: Int) -> Unit,
    val delete: (TaskImage) -> Unit
) : RecyclerView.Adapter<TaskImageAdapter.TaskImageViewHolder>() {
    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TaskImageViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.layout_task_progress_image_item, parent, false
        ))

    override fun onBindViewHolder(holder: TaskImageViewHolder, position: Int) {
        holder.apply {
            val image = list[position]
            val showDelete: Boolean = showDelete
            val detail: (TaskImage, ImageView, position: Int) -> Unit = detail
            val delete: (TaskImage) -> Unit = delete
            // RoundedCorners takes its radius in pixels, so the corners are 16 px whatever the
            // screen density.
            GlideApp.with(view.imageView).load(image.fullMediaPath)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16))).into(view.imageView)

            // Both branches run on every bind, so a recycled row never keeps the delete icon state
            // from its earlier use.
            if (showDelete) view.deleteIv.makeVisible() else view.deleteIv.setGone()
            itemView.setOnClickListener(ImageClickListener2(this, detail, image))
            view.deleteIv.setOnClickListener(ImageDeleteClickListener(view.deleteIv, delete, image))
        }
    }

    class TaskImageViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
