package app.budget.ui

import android.util.Log
import android.view.View
import android.widget.ImageView
import app.network.api.extensions.getPresenterFromActivity
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestManageActivity

class ViewImagesClickListener(private val activity: BudgetRequestManageActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The images are built from budgetRequest.fullMediaPath.
        val images = j4.z.a.a.c0(activity.budgetRequest.fullMediaPath)
        val imageLoaderCallback = object : j4.u.a.c.a {
            override fun a(view: ImageView?, url: Any?) {
                // Each url is cast to String, so the list must hold strings or nulls. Loading goes
                // through the activity's presenter into the given view.
                val imgPath = url as String?
                val imageRequestBuilder = activity.getPresenterFromActivity().n()
                imageRequestBuilder.N(imgPath)
                imageRequestBuilder.J(view)
            }
        }

        val imageViewerBuilder = j4.u.a.d.b.a(images, imageLoaderCallback)
        imageViewerBuilder.g = activity.findViewById<ImageView>(R.id.budgetIv)
        val imageViewer = j4.u.a.a(activity, imageViewerBuilder)
        // the viewer only opens when there is at least one image
        if (!imageViewerBuilder.h.isEmpty()) {
            val dialog = imageViewer.c
            dialog.c = true
            dialog.a.show()
        } else {
            Log.w(imageViewer.a.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }
}
