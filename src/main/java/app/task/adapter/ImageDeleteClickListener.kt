/*
 * Shows a non-cancelable yes/no delete confirmation for a task image when clicked. The callback
 * gets the image only through the DialogCallback built here. Its onConfirmed does nothing and its
 * onDismissed calls the callback. Both buttons use a ConfirmDialogClickListener that shares that
 * DialogCallback and the same title and message resources.
 */
package app.task.adapter

import unnamed.ConfirmDialogClickListener
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.TaskImage

class ImageDeleteClickListener(
    private val imageView: ImageView,
    private val callback: (TaskImage) -> Unit,
    private val image: TaskImage
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val context = imageView.context
        // Built fresh on every click, so each dialog carries the image this listener was created
        // with.
        val dialogCallback = object : DialogCallback {
            override fun onConfirmed() {

            }

            override fun onDismissed() {
                callback(image)
            }

        }
        val builder = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.delete))
            .setMessage(context.getString(R.string.are_you_sure_you_want_to_delete_these_image))
            .setCancelable(false)
            .setPositiveButton(
                context.getString(R.string.yes),
                ConfirmDialogClickListener(0, R.string.delete,R.string.are_you_sure_you_want_to_delete_these_image,context,dialogCallback)
            )
        // The two listeners differ only in their first argument, 0 for the positive button and 1
        // for the negative one.
        builder.setNegativeButton(context.getString(R.string.no), ConfirmDialogClickListener(1,
            R.string.delete,R.string.are_you_sure_you_want_to_delete_these_image,context,dialogCallback)
        ).show()
    }
}
